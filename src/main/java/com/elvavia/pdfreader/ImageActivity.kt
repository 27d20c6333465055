/*
 * Shows one image full screen, with an optional caption, from bytes passed in the launching
 * intent. A background task turns the bytes into a base64 HTML page, then loads it into a WebView
 * on the main thread. Every touch goes to a gesture detector before normal dispatch. With it, a
 * double tap toggles between 2x zoom and back, and a mostly vertical downward fling closes the
 * screen. onDestroy cancels the task and detaches the listeners.
 */
package com.elvavia.pdfreader

import android.os.AsyncTask
import android.os.Bundle
import android.support.v4.view.GestureDetectorCompat
import android.support.v7.app.AppCompatActivity
import android.util.Base64
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import com.elvavia.pdfreader.v7.R
import kotlin.math.abs

class ImageActivity : AppCompatActivity() {

    private var gestureDetector: GestureDetectorCompat? = null
    /**
     * Tracks which way the next double tap zooms; it does not follow pinch zooming.
     */
    private var zoomed = false

    var gestureListener: GestureDetector.SimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val webView = findViewById<WebView>(R.id.web_image_container)
            if (zoomed) {
                // Zooming in then out nets 2 * 0.5 = 1, the starting scale, subject to the
                // WebView's scale limits.
                webView.zoomBy(0.5f)
                zoomed = false
            }else {
                webView.zoomBy(2.0f)
                zoomed = true
            }
            return true
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // For example, a fling 30 px sideways and 250 px down at 800 px/s closes the screen,
            // while the same fling upward has a negative diffY and is ignored.
            val diffY = e2.y - e1.y
            val diffX = e2.x - e1.x
            // Downward swipe closes the viewer
            if (abs(diffX) < abs(diffY) && abs(diffY) > 100 && abs(velocityY) > 100 && diffY > 0) {
                this@ImageActivity.finish()
                return true
            }
            return false
        }
    }

    /**
     * One task instance per activity; an AsyncTask can only be executed once.
     */
    private val taskImage = object : AsyncTask<Void, Void, String>() {

        override fun doInBackground(vararg params: Void): String {
            return buildImageHtml()
        }

        // Runs on the main thread, so the WebView can be touched here. It is skipped if the task
        // was cancelled.
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            val webView: WebView = findViewById(R.id.web_image_container)
            // The asset base URL lets relative references in the HTML resolve against the app's
            // bundled assets.
            webView.loadDataWithBaseURL("file:///android_asset/", result, "text/html", "utf-8", null)
            webView.getSettings().setBuiltInZoomControls(true)
            webView.getSettings().setDisplayZoomControls(false)
            WebView.setWebContentsDebuggingEnabled(false)
        }
    }

    private fun buildImageHtml(): String {
        // The intent must carry a ByteArray under "image"; otherwise the cast throws.
        val image = intent.extras["image"] as ByteArray
        val encodedImage = Base64.encodeToString(image, Base64.DEFAULT)
        // The data URI always declares JPEG, whatever the bytes actually hold.
        val img: String = String.format("<img src=\"data:image/jpeg;base64,%s\" class=\"img\"/>", encodedImage)
        val style: String = """<style>
        body{                background-color: black;               display: flex;               justify-content: center;               align-items: center;        }
        .img{
            display: block;
            margin-left: auto;
            margin-right: auto;
            max-height: 100%;
            max-width: 100%;
        }
    </style>"""
        // The result is the img tag followed by the style block, with no html or body wrapper.
        return "{IMAGE}$style".replace("{IMAGE}", img)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image)
        this.gestureDetector = GestureDetectorCompat(this, gestureListener)
        findViewById<ImageButton>(R.id.btn_close)?.apply { setOnClickListener { finish() } }
        // The safe cast gives null when the caption is missing or not a string, and the TextView
        // then shows nothing.
        val legend: String? = intent.extras["legend"] as? String
        findViewById<TextView>(R.id.legend).text = legend
        taskImage.execute()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<ImageButton>(R.id.btn_close)?.apply{ setOnClickListener(null) }
        this.gestureDetector = null
        // Passing true interrupts the background thread if it is still building the HTML.
        this.taskImage.cancel(true)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The detector's result is ignored, so the close button and the WebView still receive
        // every event.
        this.gestureDetector!!.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onStart() {
        super.onStart()
    }
}
