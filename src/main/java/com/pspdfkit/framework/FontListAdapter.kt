/*
 * Shows each font in availableFonts as a row drawn in its own typeface, with a checkmark on the
 * row that equals selectedFont. Binding a row attaches a click handler that reports the tapped
 * font to the listener. The handler then hides the old checkmark directly if that row is on
 * screen, or asks for a rebind otherwise. Finally it moves selectedFont and shows the new
 * checkmark, so selectedFont is the only state that bind and click share.
 */
package com.pspdfkit.framework

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pspdfkit.R
import com.pspdfkit.ui.fonts.Font
import com.pspdfkit.ui.inspector.views.FontPickerInspectorView

/**
 * Adapter listing the available fonts and marking the selected one with a checkmark.
 */
internal class FontListAdapter(
    context: Context,
    private val parent: RecyclerView,
    private val availableFonts: List<Font>,
    defaultFont: Font,
    private val listener: FontPickerInspectorView.FontPickerListener,
) : RecyclerView.Adapter<FontListAdapter.FontViewHolder>() {
    /**
     * Compared with each bound font by equality, so it decides which single row shows the
     * checkmark.
     */
    private var selectedFont: Font = defaultFont
    private val inflater: LayoutInflater

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        val font = availableFonts[position]
        // The typeface is read from the font's first file on every bind.
        holder.fontView.typeface = Typeface.createFromFile(font.fontFiles[0])
        holder.fontView.text = font.name
        if (font == selectedFont) {
            holder.checkmark.visibility = View.VISIBLE
        } else {
            holder.checkmark.visibility = View.INVISIBLE
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                listener.onFontSelected(font)
                // The previous selection may be scrolled off screen, in which case no view holder
                // exists for its position.
                val currentlySelectedFontIndex = availableFonts.indexOf(selectedFont)
                val selectedFontViewHolder = parent.findViewHolderForAdapterPosition(currentlySelectedFontIndex) as? FontViewHolder
                if (selectedFontViewHolder != null) {
                    selectedFontViewHolder.checkmark.visibility = View.INVISIBLE
                } else {
                    // If we can't find it, then we force a redraw and don't uncheck the previous item.
                    notifyItemChanged(currentlySelectedFontIndex)
                }
                // A rebind of the old row runs only after this assignment, so that row then sees
                // it is no longer selected and hides its checkmark.
                selectedFont = font
                holder.checkmark.visibility = View.VISIBLE
            }
        })
        // Tags the row with its font so the font can be read back from the view.
        holder.itemView.setTag(font)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        val v: View = inflater.inflate(R.layout.pspdf__view_inspector_font_list_item, parent, false)
        return FontViewHolder(v)
    }

    override fun getItemCount(): Int {
        return availableFonts.size
    }

    class FontViewHolder(root: View) : RecyclerView.ViewHolder(root) {

        val fontView: TextView

        val checkmark: View

        init {
            fontView = root.findViewById(R.id.pspdf__font_view)
            checkmark = root.findViewById(R.id.pspdf__font_checkmark)
        }
    }

    init {
        inflater = LayoutInflater.from(context)
    }
}
