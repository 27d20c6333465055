/*
 * Keeps drags inside the page's web view until it reports a horizontal clamp, then lets the list
 * take them. Each touch-down clears the adapter's canSwipe flag, and the scroll callback answers
 * true while that flag is false. The adapter must be an RxeAdapter, or the casts throw.
 */
package com.elvavia.pdfreader.articlefragment

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent

class PagerRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {

    private var gestureDetector: GestureDetector? = null

    init {
        initGestureDetector()
    }

    private fun initGestureDetector() {
        gestureDetector = GestureDetector(context, ScrollDetector())
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            (adapter as RxeAdapter).canSwipe = false
        }
        // A true from the detector means no clamp yet, so interception is refused and the child
        // keeps the drag.
        return if (gestureDetector!!.onTouchEvent(e)) false else super.onInterceptTouchEvent(e)
    }

    inner class ScrollDetector : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return !(adapter as RxeAdapter).canSwipe
        }
    }

}
