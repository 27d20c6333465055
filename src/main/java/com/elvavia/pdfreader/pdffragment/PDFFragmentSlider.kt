package com.elvavia.pdfreader.pdffragment

import android.widget.SeekBar
import kotlin.math.round

class PDFFragmentSlider(val fragment: PDFFragment) : SeekBar.OnSeekBarChangeListener {

    /**
     * While the page slider is being moved around by the user, show the progress as labels.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        updateLabelForProgress(fragment, progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    /**
     * When the user stops touching the bar, seek the current page.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The page changes only when the touch ends; dragging only updates the label.
        seekToProgress(fragment, seekBar)
    }

    /**
     * Compute the target page and update the label.
     */
    private fun updateLabelForProgress(fragment: PDFFragment, progress: Int, fromUser: Boolean) {
        // Progress is treated as 0 to 100 of lastPage(). For example, 50 with lastPage 9 gives
        // 4.5, and kotlin.math.round rounds ties to even, so 4.
        val targetPageIndex = round((progress / 100f) * fragment.lastPage()).toInt()
        // Progress set by code leaves the label unchanged.
        if (fromUser) {
            fragment.delegate?.get()?.currentPageLabel(fragment.formatLabel(fragment.pageIndexForReadingDirection(targetPageIndex)))
        }
    }

    /**
     * Given the progress bar and the total number of pages, compute the targeted page based on the progress percentage.
     */
    private fun seekToProgress(fragment: PDFFragment, seekBar: SeekBar?) {
        seekBar?.let { it ->
            val targetPageIndex = round((it.progress / 100f) * fragment.lastPage()).toInt()
            fragment.setPageIndex(targetPageIndex, true)
        }

    }
}
