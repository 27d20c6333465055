package com.elvavia.delimobi

import android.os.Bundle
import android.webkit.WebView
import com.elvavia.datamanager.Document
import kotlin.text.Charsets

class SummaryActivity : OtherWebActivity() {

    companion object {
        /**
         * This must be assigned before the activity starts, or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var document: Document
    }

    private lateinit var htmls: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        // Built before super.onStart, because that calls loadWeb, which reads htmls.
        htmls = SummaryActivity.document.tocHtml(tocHtmlBase())
        super.onStart()
    }

    override fun loadWebView(webView: WebView) {

        // The screen closes when there are no pages or the index is out of range. With 3 pages,
        // only indexes 0 to 2 load.
        if (htmls.size < 1 || currentIndex < 0 || currentIndex > htmls.size - 1)
            finish()
        else
            webView.loadData(htmls[currentIndex] ,"text/html",
                    Charsets.UTF_8.name())
    }

    override fun isNavigable() = true

    /**
     * With 3 pages, index 1 gives true and index 2 gives false. A single page disables both
     * arrows.
     */
    override fun hasFollow() = if (htmls.size > 1)
        if (htmls.size <= (currentIndex + 1))  false else  true
     else false

    override fun hasPrevious() = if (htmls.size > 1)
        if ( (currentIndex - 1) < 0) false else  true else false

    private fun tocHtmlBase() : String {
        return assets.open("toc.html")
                .readTextAndClose()
    }
}
