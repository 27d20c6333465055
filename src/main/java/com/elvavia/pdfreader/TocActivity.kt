/*
 * Shows a table of contents in a WebView as its own screen. onCreate inflates the item_rxe layout.
 * If a provider was set beforehand, it attaches an ArticleXmlFragmentWebViewClient that carries
 * toc.json and the current entity, and exposes this activity to the page as android_interface.
 * onStart then loads the bundled page. A link reported by the page sends its entity id to the
 * page-change delegate and closes the screen. onDestroy removes the bridge, the client and the
 * views.
 */
package com.elvavia.pdfreader

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageButton

import com.elvavia.pdfreader.articlefragment.ArticleXmlFragmentWebViewClient
import com.elvavia.pdfreader.articlefragment.RxeViewHolder
import com.elvavia.pdfreader.delagate.ChangePageDelegate
import com.elvavia.pdfreader.delagate.JavascriptActionDelagate
import com.elvavia.pdfreader.provider.DlyXmlDataProvider
import com.elvavia.pdfreader.v7.R

import java.lang.ref.WeakReference

class TocActivity : AppCompatActivity(), JavascriptActionDelagate {

    internal lateinit var rxe: RxeViewHolder
    /**
     * Must be assigned before onCreate runs; if it is null or already collected, no client or
     * JavaScript bridge is attached and the page gets no data.
     */
    internal var provider: WeakReference<DlyXmlDataProvider>? = null
    internal var changePageDelegate: WeakReference<ChangePageDelegate>? = null

    private var webViewClient: WeakReference<ArticleXmlFragmentWebViewClient>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toc)

        val container = findViewById<ViewGroup>(R.id.container)
        val view = layoutInflater.inflate(R.layout.item_rxe, container)
        rxe = RxeViewHolder(view)

        provider?.get()?.let {
            val weakRef = WeakReference(it)
            val client = ArticleXmlFragmentWebViewClient(weakRef)
            webViewClient = WeakReference(client)

            val tocJson = it.getSubFile("toc.json")
            // An empty toc.json leaves toc null, so the client loads an entity by the view's tag
            // instead. A non-empty one requires the launching intent to carry extras, or the !!
            // throws.
            if (tocJson.isNotEmpty()) {
                webViewClient?.get()?.toc = String(tocJson, Charsets.UTF_8)
                webViewClient?.get()?.currentTocEntity = intent.extras!!.getString("entity")
            }

            rxe.client = webViewClient?.get()
            rxe.webView.webViewClient = webViewClient?.get()
            rxe.webView.addJavascriptInterface(this, "android_interface")
        }

        val close = findViewById<ImageButton>(R.id.close)
        close?.setOnClickListener {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()

        rxe.webView.loadUrl("file:///android_asset/@elvavia-com/reader-xml-entity/dist/index-delimobi-android.html#current")

        WebView.setWebContentsDebuggingEnabled(false)
    }

    override fun onResume() {
        super.onResume()

        overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out)
    }

    override fun onPause() {
        super.onPause()

        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_down)
    }

    override fun onDestroy() {
        provider?.clear()
        provider = null

        webViewClient?.clear()
        // The bridge and client are detached before the container is emptied, so the WebView keeps
        // no reference to this activity or the client.
        rxe.webView.removeJavascriptInterface("android_interface")
        rxe.webView.webViewClient = null
        webViewClient = null

        findViewById<ViewGroup>(R.id.container).removeAllViewsInLayout()

        findViewById<ImageButton>(R.id.close)?.setOnClickListener(null)

        super.onDestroy()
    }


    @JavascriptInterface
    override fun onItemClicked(json: String) {
        super.onItemClicked(json)
    }

    @JavascriptInterface
    override fun onLinkClicked(href: String) {
        val entity = href.substring("entity://".length)
        // JavaScript interface methods are not called on the main thread, so navigation and finish
        // are posted to it. Without a delegate the screen stays open.
        runOnUiThread({
            changePageDelegate?.let {
                it.get()?.gotoEntity(entity)
                finish()
            }
        })
    }
}
