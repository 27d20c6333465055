/*
 * Extends WebView so that one listener can observe overscroll events. Each onOverScrolled call
 * first runs the normal WebView handling, then passes the same position and clamp flags to the
 * registered callback, if there is one. Registering replaces any earlier callback, and removing it
 * stops the forwarding.
 */
package com.elvavia.pdfreader.articlefragment

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ObservableWebView : WebView {

    private var scrollCallback: OnScrollChangedCallback? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {

    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)

        scrollCallback?.let {
            it.onScroll(scrollX, scrollY, clampedX, clampedY)
        }
    }

    fun addOnScrollChangedCallback(onScrollChangedCallback: OnScrollChangedCallback) {
        scrollCallback = onScrollChangedCallback
    }

    fun removeOnScrollChangedCallback() {
        scrollCallback = null
    }

    /**
     * Declared as a fun interface, so a Kotlin lambda can serve as the callback.
     */
    fun interface OnScrollChangedCallback {

        fun onScroll(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean)
    }
}
