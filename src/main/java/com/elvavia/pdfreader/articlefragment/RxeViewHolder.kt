/*
 * Holds one page's observable web view, set to run scripts with DOM storage and local file access
 * while network loads are blocked and file URLs cannot reach other origins. load opens the bundled
 * asset page in url; the adapter calls it only when the web view has no page yet.
 */
package com.elvavia.pdfreader.articlefragment

import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import com.elvavia.pdfreader.v7.R

class RxeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var webView: ObservableWebView = itemView.findViewById(R.id.webview)
    var client: ArticleXmlFragmentWebViewClient? = null
    var url: String = "file:///android_asset/@elvavia-com/reader-xml-entity/dist/index-delimobi-android.html#current"

    init {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowFileAccess = true
        webView.settings.allowContentAccess = true
        webView.settings.blockNetworkLoads = true
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
        WebView.setWebContentsDebuggingEnabled(false)
    }

    fun load() {
        webView.loadUrl(url)
    }
}
