/*
 * Empty default handlers, callable from WebView JavaScript, for item-click JSON and clicked link
 * targets.
 */
package com.elvavia.pdfreader.delagate

import android.webkit.JavascriptInterface

interface JavascriptActionDelagate {

    @JavascriptInterface
    fun onItemClicked(json: String) { }

    @JavascriptInterface
    fun onLinkClicked(href: String) { }
}
