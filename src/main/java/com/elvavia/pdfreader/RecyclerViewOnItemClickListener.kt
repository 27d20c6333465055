/*
 * Turns taps on RecyclerView rows into onItemClick(position) calls on the listener supplied at
 * construction. Every intercepted event is fed to a GestureDetector whose tap callbacks return
 * true. A row counts as clicked only when the detector reports the event handled, the action is
 * ACTION_UP, and a child lies under the touch point. release() clears the weak references and
 * drops the detector, after which no click is dispatched.
 */
package com.elvavia.pdfreader

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent
import java.lang.ref.WeakReference

class RecyclerViewOnItemClickListener(context: WeakReference<Context>, listener: WeakReference<OnItemListener>) :
        GestureDetector.SimpleOnGestureListener(), RecyclerView.OnItemTouchListener, OnItemListener {
    private val listenerRef: WeakReference<OnItemListener> = listener
    private val contextRef: WeakReference<Context> = context
    /**
     * The listener is resolved once here, so the weak reference must still hold it at
     * construction, or the !! throws.
     */
    private val listener: OnItemListener = listener.get()!!
    private var gestureDetector: GestureDetector? = GestureDetector(contextRef.get(), this)

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        return this.dispatchItemClick(rv, e)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    private fun dispatchItemClick(view: RecyclerView, event: MotionEvent): Boolean {
        var rc = false
        val gd = this.gestureDetector
        if (gd != null) {
            val childView = view.findChildViewUnder(event.x, event.y)
            // Because && short-circuits, the detector sees only events that land on a child view.
            if (childView != null && gd.onTouchEvent(event) && event.action == MotionEvent.ACTION_UP) {
                // getChildAdapterPosition can yield RecyclerView.NO_POSITION, and that value is
                // passed on unchanged.
                this.onItemClick(view.getChildAdapterPosition(childView))
                rc = true

            }
        }
        return rc
    }

    /**
     * Returning true here lets the detector report the up event of a single tap as handled, which
     * is what makes dispatchItemClick fire.
     */
    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return true
    }

    override fun onDoubleTap(e: MotionEvent?): Boolean {
        return true
    }

    fun release() {
        contextRef.clear()
        listenerRef.clear()
        gestureDetector = null
    }

    override fun onItemClick(position: Int) {
        this.listener.onItemClick(position)
    }
}
