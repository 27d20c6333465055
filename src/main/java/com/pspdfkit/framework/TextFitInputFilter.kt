package com.pspdfkit.framework

import android.graphics.Rect
import android.text.DynamicLayout
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView

/**
 * This input filter ensures that the [TextView.getText] fits inside the text view's bounds as the user is typing,
 * regardless of word wraps or multiple lines (e.g., {@code android:lines="2"}).
 * It trims the inserted text from its end until the text fits.
 */
class TextFitInputFilter(private val textView: TextView) : InputFilter {
    private val textBounds = Rect()

    /**
     * Returning null keeps the inserted text as it is. Returning a shorter sequence inserts only
     * that part, and an empty one inserts nothing.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val insertedText = source.subSequence(start, end)
        var remaining = insertedText
        if (textView.maxLines == 1) {
            // Drop characters from the inserted text until the text fits in a single line.
            val textViewSize = textView.width - textView.paddingLeft - textView.paddingRight
            while (remaining.isNotEmpty()) {
                val textToFit = dest.replaceRange(dstart, dend, remaining).toString()
                textView.paint.getTextBounds(textToFit, 0, textToFit.length, textBounds)
                // The comparison is strict, so text exactly as wide as the content width is still
                // trimmed.
                if (textBounds.width() < textViewSize) break
                remaining = remaining.dropLast(1)
            }
        } else {
            // Drop characters from the inserted text until the text fits in the box.
            val textViewSize = textView.height - textView.paddingBottom - textView.paddingTop
            val ssb = SpannableStringBuilder(dest.replaceRange(dstart, dend, remaining))
            val sourceTextLayout = textView.layout
            // The DynamicLayout is built once over ssb and reflows whenever ssb is edited, so its
            // height stays current inside the loop.
            val layout = DynamicLayout(ssb, textView.paint, sourceTextLayout.width, sourceTextLayout.alignment,
                    sourceTextLayout.spacingMultiplier, sourceTextLayout.spacingAdd,
                    false)
            // One character is dropped per pass, so the layout can be measured once for every
            // inserted character.
            while (remaining.isNotEmpty() && layout.height >= textViewSize) {
                remaining = remaining.dropLast(1)

                ssb.replace(0, ssb.length, dest.replaceRange(dstart, dend, remaining))
            }
        }
        return if (remaining == insertedText) null else remaining
    }
}
