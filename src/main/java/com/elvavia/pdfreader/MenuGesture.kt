/*
 * Turns touch gestures into reader menu actions and forwards each one to the wrapped MenuAction. A
 * confirmed single tap toggles the menu after a short delay, and a fling becomes a horizontal or
 * vertical swipe reported at the point where it started.
 */
package com.elvavia.pdfreader

import android.graphics.PointF
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent

import com.elvavia.pdfreader.delagate.MenuAction

class MenuGesture(private val menuAction: MenuAction): GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener,
    MenuAction {
    override fun onDoubleTap(e: MotionEvent?): Boolean {
        return false
    }

    override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
        // Handler() binds to the calling thread's looper, so toggleMenu runs there about 100 ms
        // after the tap is confirmed.
        Handler().postDelayed({toggleMenu(true)},100)
        return true
    }

    override fun onShowPress(e: MotionEvent?) {

    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return true
    }

    override fun onDown(e: MotionEvent?): Boolean {
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        // Horizontal wins whenever x travel exceeds y travel; otherwise a vertical swipe needs
        // over 100 px of y travel and over 100 px/s vertical speed, e.g. y 500→350 (150 px) at 300
        // px/s qualifies. Returns true even when neither case fires.
        return if (e1 != null && e2 != null) {
        val deltaY = e1.y - e2.y
        if (Math.abs(e1.x - e2.x) > Math.abs(deltaY)) {
            horizontalSwipe(PointF(e1.x,e1.y))
        } else if (Math.abs(deltaY) > 100 && Math.abs(velocityY) > 100) {
            verticalSwipe(PointF(e1.x,e1.y))
        }
        true
        } else {
            false
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent?) {

    }

    override fun horizontalSwipe(point: PointF) {
        menuAction.horizontalSwipe(point)
    }

    override fun verticalSwipe(point: PointF) {
        menuAction.verticalSwipe(point)
    }

    override fun toggleMenu(animated: Boolean) {
        menuAction.toggleMenu(animated)
    }

}
