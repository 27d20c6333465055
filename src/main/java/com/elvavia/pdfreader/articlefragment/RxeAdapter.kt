/*
 * Binds one web view page per article, with the count and the loading taken from a weakly held
 * client, so once that client is gone the list shows nothing. Each holder gets the client as its
 * web view client on create, bind and partial bind, and loses it again with the script bridge and
 * scroll callback when recycled. The shared scroll listener writes canSwipe, which the pager reads
 * on each drag.
 */
package com.elvavia.pdfreader.articlefragment

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import com.elvavia.pdfreader.delagate.JavascriptActionDelagate
import com.elvavia.pdfreader.v7.R
import java.lang.ref.WeakReference

class RxeAdapter(private val clientRef: WeakReference<ArticleXmlFragmentWebViewClient>) : RecyclerView.Adapter<RxeViewHolder>() {

    var canSwipe: Boolean = false
    var jsDelegate: JavascriptActionDelagate? = null
    // Paging is allowed only once the web view reports a horizontal scroll clamp
    var scrollListener = ObservableWebView.OnScrollChangedCallback { _, _, clampedX, _ -> canSwipe = clampedX }

    override fun getItemCount(): Int {
        return clientRef.get()?.getNumberOfArticle() ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RxeViewHolder {
        val view =  LayoutInflater.from(parent.context).inflate(R.layout.item_rxe, parent, false)
        WebView.setWebContentsDebuggingEnabled(false)
        return RxeViewHolder(view).also { attachClient(it) }
    }

    override fun onBindViewHolder(holder: RxeViewHolder, position: Int) {

        attachClient(holder)

        if (clientRef.get() != null) {

            holder.webView.tag = position

            // A web view that already holds a page only loads this position's entity; a fresh one
            // first loads the bundled base page.
            if (holder.webView.url != null) holder.client?.loadEntity(position, holder.webView) else holder.load()

            holder.webView.addJavascriptInterface(jsDelegate, "android_interface")
            holder.webView.addOnScrollChangedCallback(scrollListener)
        }
    }

    override fun onBindViewHolder(holder: RxeViewHolder, position: Int, payloads: MutableList<Any>) {
        attachClient(holder)
        // Any payload at all is treated as a font change: the client's current size is reapplied
        // to the existing page without reloading it.
        if (payloads.isNotEmpty() && holder.client != null) {
            holder.client!!.fontSize(holder.client!!.fontSize, holder.webView)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onViewRecycled(holder: RxeViewHolder) {
        with(holder) {
            client = null
            webView.webViewClient = null
            webView.removeJavascriptInterface("android_interface")
            webView.removeOnScrollChangedCallback()
        }
        super.onViewRecycled(holder)
    }

    private fun attachClient(holder: RxeViewHolder) {
        holder.client = clientRef.get()
        holder.webView.webViewClient = holder.client
    }

    fun clear(): Unit {
        clientRef.get()?.clear()
        // With the reference cleared, getItemCount returns 0 from here on, so the refresh empties
        // the list.
        clientRef.clear()
        notifyDataSetChanged()
    }
}
