/*
 * Shows and hides the reader's top and bottom bars and sets the status bar style to match. The
 * constructor sets the display cutout mode, adds a translucent status bar, hides the bars without
 * animation, and builds a gesture detector that MenuGesture feeds. menuIsOpen is flipped directly
 * in the non-animated path and in onAnimationStart in the animated path. Swipes schedule a delayed
 * hide through the handler. destroy releases the bar content, button listeners and the detector.
 */
package com.elvavia.pdfreader

import android.app.Activity
import android.graphics.PointF
import android.os.Build
import android.os.Handler
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.GestureDetectorCompat
import android.support.v7.widget.CardView
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.RelativeLayout
import com.elvavia.pdfreader.delagate.MenuAction
import com.elvavia.pdfreader.v7.R
import com.pspdfkit.ui.search.PdfSearchViewModular
import java.lang.ref.WeakReference

class ReaderActivityMenuImpl(val activity: ReaderActivity) : Animation.AnimationListener, MenuAction {

    /**
     * Starts true, so the non-animated toggle in init, once it reaches animateBars, hides the bars
     * and sets this to false.
     */
    internal var menuIsOpen = true
    internal var handler: Handler? = Handler()
    var gestureDetectorCompat: GestureDetectorCompat? = null

    init {
        // Cutout mode exists only from Android P, so the attribute is set only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        activity.window.decorView.systemUiVisibility = systemUiFlags(false)
        addWindowFlags(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        toggleMenu(false)
        val gesture = MenuGesture(this)
        gestureDetectorCompat =
            GestureDetectorCompat(WeakReference(activity).get(), gesture)
        gestureDetectorCompat!!.setOnDoubleTapListener(gesture)
    }

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationStart(animation: Animation?) {
        // In the animated path the flag flips when the top bar animation starts, and the status
        // bar style follows the new state.
        menuIsOpen = !menuIsOpen
        activity.window.decorView.systemUiVisibility = systemUiFlags(menuIsOpen)
    }

    override fun toggleMenu(animated: Boolean) {
        // A tap already used by an action only re-arms single taps. A visible search view blocks
        // toggling completely.
        if (!activity.singleTapIsPossible) {
            // A tap consumed by an action re-arms single taps unless the settings panel is open
            activity.singleTapIsPossible = activity.fragpdf?.settingsIsOpen != true
        } else if (activity.findViewById<PdfSearchViewModular>(R.id.searchModularView)?.visibility != View.VISIBLE) {
            (activity.findViewById(R.id.menuFontSize) as CardView?)?.visibility = View.GONE
            // The font size card is hidden before each toggle.
            animateBars(animated)
        }
    }

    private fun animateBars(animate: Boolean) {
        val topBar = activity.findViewById(R.id.topBar) as CoordinatorLayout?
        val navBar = activity.findViewById(R.id.bottomBar) as RelativeLayout?
        val overlay = activity.findViewById(R.id.overlay) as RelativeLayout?
        if (menuIsOpen) {
            if (animate) {
                val topBarUp: Animation =
                    AnimationUtils.loadAnimation(activity, R.anim.topbar_up)
                val navBarDown: Animation =
                    AnimationUtils.loadAnimation(activity, R.anim.bottombar_down)
                // Only the top bar animation gets the listener, so menuIsOpen flips once per
                // toggle and not twice.
                topBarUp.setAnimationListener(this)
                topBar?.startAnimation(topBarUp)
                navBar?.startAnimation(navBarDown)
            } else {
                activity.window.decorView.systemUiVisibility = systemUiFlags(false)
                menuIsOpen = false
            }
            topBar?.visibility = View.INVISIBLE
            navBar?.visibility = View.INVISIBLE
            overlay?.visibility = View.INVISIBLE
        } else {
            if (animate) {
                val topBarDown: Animation =
                    AnimationUtils.loadAnimation(activity, R.anim.topbar_down)
                val navBarUp: Animation =
                    AnimationUtils.loadAnimation(activity, R.anim.bottombar_up)
                topBarDown.setAnimationListener(this)
                topBar?.startAnimation(topBarDown)
                navBar?.startAnimation(navBarUp)
            } else {
                activity.window.decorView.systemUiVisibility = systemUiFlags(true)
                menuIsOpen = true
            }
            topBar?.visibility = View.VISIBLE
            navBar?.visibility = View.VISIBLE
            overlay?.visibility = View.VISIBLE
        }
    }

    override fun verticalSwipe(point: PointF) { scheduleMenuHide(point) }
    override fun horizontalSwipe(point: PointF) { scheduleMenuHide(point) }

    private fun scheduleMenuHide(point: PointF) {
        val navBar: RelativeLayout = activity.findViewById(R.id.bottomBar) as RelativeLayout
        if (menuIsOpen) {
            // A swipe that ends at or below the top edge of the nav bar does not schedule a hide.
            if (point.y >= navBar.y) return
            // Cancels any pending hide, so two swipes less than a second apart hide the bars once,
            // one second after the last swipe.
            handler?.removeCallbacksAndMessages(null)
            handler?.postDelayed({ toggleMenu(true) }, 1000)
        }
    }

    fun destroy() {
        // Clears the bottom bar view that the delegate's bottomBar method placed in this
        // container.
        with(activity.findViewById(R.id.bar_container) as RelativeLayout) { removeAllViews() }
        val btnPdf = activity.findViewById(R.id.btnPDF) as Button?
        val btnArticle = activity.findViewById(R.id.btnArticle) as Button?
        btnPdf?.setOnClickListener (null)
        btnArticle?.setOnClickListener(null)
        gestureDetectorCompat?.setOnDoubleTapListener(null)
        gestureDetectorCompat = null
    }

    private fun addWindowFlags(activity: Activity, flags: Int) {
        val w = activity.window
        val winParams = w.attributes
        winParams.flags = winParams.flags or flags
        w.attributes = winParams
    }

    private fun systemUiFlags(menuOpen: Boolean): Int {
        // An open menu uses a light status bar; a closed one uses fullscreen, which hides the
        // status bar.
        return if (menuOpen) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    fun restoreStatusBarStyle() {
        // Reapplies the fullscreen flag only while the bars are hidden, which covers cases where
        // the system UI flags were reset.
        if (!menuIsOpen) activity.window.decorView.systemUiVisibility = systemUiFlags(false)
    }

    fun blockClickWhenPresentOtptions() {
        // Marks the tap as used while the menu is open, so the next toggleMenu call re-arms taps
        // and does not close the bars.
        if (menuIsOpen) activity.readerInterface.tapOnAction()
    }
}
