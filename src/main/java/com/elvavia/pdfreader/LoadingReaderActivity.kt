/*
 * Shows a full-screen loading screen that closes itself one second after each start and ignores
 * the back button. It draws into the display cutout on newer Android versions, and it fades in and
 * out on transitions.
 */
package com.elvavia.pdfreader

import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import com.elvavia.pdfreader.v7.R
import java.util.Timer
import java.util.TimerTask

class LoadingReaderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading_reader)
        // Cutout modes exist only from API 28 (P) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp: WindowManager.LayoutParams = this.window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        val decorView: View = getWindow().getDecorView()
        // Hides both the navigation bar and the status bar; these flags are cleared again once the
        // user touches the screen.
        val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
    }

    override fun onStart() {
        super.onStart()
        // Each start schedules a new one-shot timer, so leaving and returning restarts the
        // one-second countdown.
        scheduleFinish()
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun scheduleFinish(): TimerTask {
        // Non-daemon timer, cancelled by its one task so that its thread ends. finish is called
        // from its thread, not the main thread.
        val timer: Timer = Timer("Launched", false)
        val task = object : TimerTask(){
            override fun run() {
                this@LoadingReaderActivity.finish()
                timer.cancel()
            }
        }
        // Runs once, 1000 ms from now. The returned task is not used by onStart.
        timer.schedule(task, 1000)
        return task
    }

    /**
     * Leaving out the super call keeps the user on this screen until the timer finishes it.
     */
    override fun onBackPressed() {
        // do nothing.
    }
}
