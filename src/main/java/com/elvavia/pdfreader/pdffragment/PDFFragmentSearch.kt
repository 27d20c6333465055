/*
 * Handles PSPDFKit search events for a PDFFragment. A selected result is logged by its text, its
 * page index is set on the fragment, and the highlighter is given just that result. Starting a
 * search shows a clear button in the host activity that empties the search text field, and
 * clearing the search hides the button again. Both views are looked up by id on every event, so
 * nothing happens when the fragment has no activity.
 */
package com.elvavia.pdfreader.pdffragment

import android.view.View
import android.widget.Button
import com.elvavia.logger.Logger
import com.elvavia.pdfreader.search
import com.elvavia.pdfreader.v7.R
import com.pspdfkit.document.search.SearchResult
import com.pspdfkit.ui.LocalizedEditText
import com.pspdfkit.ui.search.SimpleSearchResultListener

class PDFFragmentSearch(val fragment: PDFFragment) : SimpleSearchResultListener() {

    /**
     * When the search result is selected, go to the chosen result and highlight it.
     *
     * @param result the selected search result
     */
    override fun onSearchResultSelected(result: SearchResult?) {
        super.onSearchResultSelected(result)
        result?.let {
            Logger.search(it.textBlock.text)
            fragment.setPageIndex(it.pageIndex, false)
            fragment.highlighter?.let {
                it.setSearchResults(listOf(result))
            }
        }
    }

    override fun onSearchStarted(searchTerm: String) {
        val btn = fragment.activity?.findViewById<Button>(R.id.search_clear_btn)
        btn?.visibility = View.VISIBLE
        // Each search start replaces the button's previous click listener rather than adding
        // another.
        btn?.setOnClickListener {
            this.let {
                val edit = it.fragment.activity?.findViewById<LocalizedEditText>(R.id.pspdf__search_edit_text_modular)
                edit?.let {
                    val editable = it.text
                    editable?.clear()
                }
            }
        }
    }

    override fun onSearchCleared() {
        super.onSearchCleared()
        val btn = fragment.activity?.findViewById<Button>(R.id.search_clear_btn)
        btn?.visibility = View.GONE
    }
}
