/*
 * Hides the wrapped search view on click; PDFFragment sets it on the search cancel button.
 */
package com.elvavia.pdfreader.pdffragment

import android.view.View

import com.pspdfkit.ui.search.PdfSearchViewModular

class SearchHideListener(val searchView:PdfSearchViewModular):View.OnClickListener{

    override fun onClick(v: View?) {
       searchView.hide()
    }

}
