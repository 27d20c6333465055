/*
 * Shows web content in a WebView with a close button and optional previous and next buttons, which
 * subclasses drive by overriding the open hooks. onCreate wires up the buttons and the WebView.
 * onStart and each button press call loadWeb, which refreshes the buttons' enabled state and hands
 * the WebView to loadWebView. The base version loads the shared companion URL and hides
 * navigation. Script in a loaded page can close the activity through the JavaScript bridge named
 * android_interface.
 */
package com.elvavia.delimobi

import android.app.Activity
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageButton

open class OtherWebActivity : AppCompatActivity() {

    companion object {
        /**
         * Read on every load; while it is null, loadWebView leaves the WebView unchanged.
         */
        var defautlURL: String? = null
    }

    private lateinit var jsInterface: JSInterface

    /**
     * The button handlers move this by one without checking bounds, so a subclass must check it in
     * loadWebView; hasPrevious and hasFollow only disable the buttons.
     */
    protected var currentIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_other_web)

        findViewById<ImageButton>(R.id.closeButton)?.apply {
            setOnClickListener {
                finish()
            }
        }

        val previousText = findViewById<Button>(R.id.previousTextButton)
        previousText?.apply {
            setOnClickListener {
                previousAction()
            }
        }

        val followText = findViewById<Button>(R.id.forwardTextButton)
        followText?.apply {
            setOnClickListener {
                followAction()
            }
        }


        // Buttons hidden here stay hidden, since loadWeb toggles only their enabled state and only
        // when isNavigable is true.
        if (isNavigable().not())
        {
            previousText?.visibility = View.GONE
            followText?.visibility = View.GONE
        }

        jsInterface = JSInterface(this)

        findViewById<WebView>(R.id.webView)
                ?.apply {
                    webViewClient = WebViewClient()

                    addJavascriptInterface(jsInterface, "android_interface")
                    settings.setSupportZoom(true)
                    settings.builtInZoomControls = true
                    settings.displayZoomControls = false
                }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the activity becomes visible, so coming back to it reloads the page at
        // the current index.
        loadWeb()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the click listeners, whose lambdas hold a reference to this activity.
        findViewById<ImageButton>(R.id.closeButton)?.apply {
            setOnClickListener(null)
        }

        findViewById<Button>(R.id.previousTextButton)?.apply {
            setOnClickListener(null)
        }

        findViewById<Button>(R.id.forwardTextButton)?.apply {
            setOnClickListener(null)
        }
    }

    private fun followAction() = run {
        currentIndex++
        loadWeb()
    }

    private fun previousAction() = run {
        currentIndex--
        loadWeb()
    }

    private fun loadWeb() {
        if (isNavigable())
        {
            findViewById<Button>(R.id.previousTextButton).apply {
                isEnabled = hasPrevious()
            }

            findViewById<Button>(R.id.forwardTextButton).apply {
                isEnabled = hasFollow()
            }
        }

        findViewById<WebView>(R.id.webView).apply {
            loadWebView(this)
        }
    }

    protected open fun loadWebView(webView: WebView) {
        defautlURL?.let {
            webView.loadUrl(it)
        }
    }
 
    protected open fun isNavigable() : Boolean = false

    protected open fun hasFollow() : Boolean = false

    protected open fun hasPrevious() : Boolean = false

    /**
     * Page script calls closeHelp on a WebView background thread. Clearing the reference makes any
     * later call do nothing.
     */
    class JSInterface(var activity: Activity?) {
        @JavascriptInterface
        fun closeHelp() {
            activity?.finish()
            activity = null
        }
    }
}
