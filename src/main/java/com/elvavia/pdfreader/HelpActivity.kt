/*
 * Shows a bundled HTML help tutorial in a WebView and lets the page's JavaScript call back into
 * the activity. The page reaches closeHelp and hasReachedLastPage through the "android_interface"
 * bridge. After each page load the activity calls the page's changeBodyPosition function. The
 * bridge and client are detached in onDestroy.
 */
package com.elvavia.pdfreader

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elvavia.logger.Logger
import com.elvavia.pdfreader.v7.R

class HelpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        // Init
        findViewById<WebView>(R.id.webview)?.apply {
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            settings.loadWithOverviewMode = true
            // Only the methods below marked @JavascriptInterface are callable from the page under
            // this name.
            addJavascriptInterface(this@HelpActivity, "android_interface")
            WebView.setWebContentsDebuggingEnabled(false)
            loadUrl("file:///android_asset/@elvavia-com/pdf-reader-help/iframe_navigation.html")
            // Override client
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // This runs on the WebView that apply targets, so the function must exist in
                    // the loaded page.
                    evaluateJavascript("changeBodyPosition()",null)
                }
            }
        }
        val decorView: View = getWindow().getDecorView()
        // A light status bar makes the system draw dark status icons. Assigning this value
        // replaces any flags set before.
        val uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = uiOptions
        // Passes "tutorial_begin" to Logger.tutorial each time the activity is created;
        // hasReachedLastPage passes "tutorial_complete".
        Logger.tutorial("tutorial_begin")
    }

    @JavascriptInterface
    fun closeHelp(){
        // Called from JavaScript, so it may run off the main thread.
        this.finish()
    }

    @JavascriptInterface
    fun hasReachedLastPage(){
        Logger.tutorial("tutorial_complete")
    }

    override fun onResume() {
        super.onResume()
        // Slides the screen up on entry; onPause pairs with it by sliding it down on exit.
        overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_down)
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<WebView>(R.id.webview)?.apply {
            removeJavascriptInterface("android_interface")
            webViewClient = null
        }
    }
}
