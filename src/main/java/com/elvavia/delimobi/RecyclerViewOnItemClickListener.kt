/*
 * Turns touches on a RecyclerView into item click and long-press callbacks, both delegated to the
 * given listener. Every intercepted event goes to a GestureDetector, and onLongPress sets a flag.
 * The next ACTION_UP over a child reads that flag: it reports a long touch if the flag is set, and
 * otherwise a click when the detector saw a tap. Touches are never consumed, so the list still
 * scrolls normally.
 */
package com.elvavia.delimobi

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class RecyclerViewOnItemClickListener(listener: OnItemListener)
    : RecyclerView.OnItemTouchListener, OnItemListener by listener, GestureDetector.OnGestureListener {

    val gestureDetector: GestureDetector

    override fun onTouchEvent(rv: RecyclerView?, e: MotionEvent?) {

    }

    var longTouch = false

    init {
        // The listener must also be a Context, such as an Activity, or this cast throws
        // ClassCastException.
        this.gestureDetector = GestureDetector(listener as Context, this)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView?, e: MotionEvent?): Boolean {

        if (e != null && e.action == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts with the flag cleared, because onLongPress may have set it
            // during the previous gesture.
            longTouch = false
        }
        isTap(rv!!, e!!)
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    fun isTap(rv: RecyclerView, e: MotionEvent): Boolean {
        val childView = rv.findChildViewUnder(e.x, e.y)
        val tapDetected = gestureDetector.onTouchEvent(e)

        if (childView != null && e.action == MotionEvent.ACTION_UP) {
            val position = rv.getChildAdapterPosition(childView)

            if (longTouch)
                onItemLongTouch(position)
            else if (tapDetected)
                onItemClick(position)
        }
        return false
    }

    internal fun isPointInsideView(x: Float, view: View): Boolean {
        val viewRect = Rect()
        view.getDrawingRect(viewRect)
        return viewRect.left <= x && viewRect.right >= x
    }

    /**
     * Returning true makes the detector's onTouchEvent report a tap on the up event of a short
     * press.
     */
    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent?) {}

    override fun onDown(e: MotionEvent?): Boolean {
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent?) {
        longTouch = true
    }

}
