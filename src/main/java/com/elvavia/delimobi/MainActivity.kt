package com.elvavia.delimobi

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.MailTo
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.crashlytics.android.Crashlytics
import com.elvavia.datamanager.CatalogManager
import com.elvavia.datamanager.DLYDocument
import com.elvavia.datamanager.Document
import com.elvavia.logger.Logger

import io.fabric.sdk.android.Fabric

import java.net.HttpURLConnection
import java.net.URL

import org.piwik.sdk.Piwik
import org.piwik.sdk.Tracker
import org.piwik.sdk.TrackerConfig
import com.elvavia.pdfreader.ReaderActivity
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import kotlin.io.copyTo

class MainActivity : AppCompatActivity() {

    /**
     * Its lifecycle callbacks are registered in onCreate and unregistered in onDestroy, and read()
     * delegates the actual opening to it.
     */
    private val readerImpl: ReaderImpl = ReaderImpl()
    /**
     * At most one dialog exists at a time: showWaiting creates it only when this is null, and
     * hideWaiting dismisses it and resets it to null, both on the UI thread.
     */
    private var ringProgressDialog: ProgressDialog? = null

    /**
     * Set when a read starts and reported as no longer being read on each onResume; it is cleared
     * only when starting the read fails.
     */
    private var documentInReading: Document? = null

    private lateinit var webView: WebView
    private lateinit var jsWrapper: WebViewWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize Fabric with Crashlytics.
        Fabric.with(this, Crashlytics())

        Logger.add(CrashlyticsLogger())
        // plug matomo reporter
        val pwikiConfig = TrackerConfig("http://matomo.example/index.php", 0, "Reader++Android")
        val tracker: Tracker = Piwik.getInstance(this).newTracker(pwikiConfig)
        Logger.add(MatomoLogger(tracker))

        setContentView(R.layout.activity_main)

        //init catalog manager
        CatalogManager.getDefault(applicationContext)

        webView = findViewById(R.id.mainwebview)
        // The wrapper needs both the WebView and this activity. It is exposed to page scripts as
        // "Android" and added as a catalog observer below.
        jsWrapper = WebViewWrapper(webView, applicationContext, this)

        webView.settings.domStorageEnabled = true
        // Setting userAgentString replaces the whole default user agent rather than appending to
        // it.
        webView.settings.userAgentString = "com.example.hybride.app"
        webView.settings.allowFileAccess = true
        // Compatibility mode lets an https page load some http sub-resources, such as images, that
        // the strictest mode would block.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        webView.webViewClient = CustomWebClient(applicationContext, this)

        webView.settings.javaScriptEnabled = true
        // Infix "and" binds tighter than "!=", so this reads as 0 != (flags and FLAG_DEBUGGABLE)
        // and tests only the debuggable bit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && 0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
            // Enable remote debugging for debuggable builds
            WebView.setWebContentsDebuggingEnabled(true)
        }

        val catalogMng = CatalogManager.getDefault(applicationContext)
        // The observer is removed again in onDestroy, so catalog changes reach the page only while
        // this activity exists.
        catalogMng.addObserver(jsWrapper)

        Document.documentsFolderRootPath = "file://" + applicationContext.filesDir.path + "/"
        // Registered in onCreate, before onStart calls loadWebApp, so the interface is already
        // present when the first page loads.
        webView.addJavascriptInterface(jsWrapper, "Android")
        application.registerActivityLifecycleCallbacks(readerImpl.activityCycleLife)
    }

    override fun onStart() {
        super.onStart()
        // Connectivity is checked again on every return to the foreground. previousOnlineState
        // keeps a start that is still online from reloading the page.
        loadWebApp()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        CatalogManager.getDefault(applicationContext).deleteObserver(jsWrapper)
        application.unregisterActivityLifecycleCallbacks(readerImpl.activityCycleLife)
    }

    override fun onResume() {
        super.onResume()
        //back from reading: the document is no longer being read
        documentInReading?.let {
            // Runs on every resume while a document is set, including the first resume after
            // read() launched the reader.
            jsWrapper.updateReadingState(it, false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menuInflater.inflate(R.menu.mainmenu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (null != item && item.itemId == R.id.debugreload) {
            // Skips the connectivity check: passing online and forced makes loadWebAppAsynCallBack
            // reload the remote app with a fresh timestamp even if it was already loaded online.
            loadWebAppAsynCallBack(true, true)
        }
        return super.onOptionsItemSelected(item)
    }

    //region reading feature

    fun read(document: Document) {
        try {
            // The reading state is set before launching, so if readerImpl.read throws, both the
            // field and the page's state are rolled back in the catch.
            documentInReading = document
            jsWrapper.updateReadingState(document, true)
            readerImpl.read(this, document)
        } catch (e: Exception) {
            Log.d("", "", e)
            documentInReading = null
            jsWrapper.updateReadingState(document, false)
        }
    }
    //endregion reading feature

    fun summary(document: Document) {
        // The document reaches SummaryActivity through a static field rather than the intent, so
        // it must be assigned before startActivity.
        SummaryActivity.document = document
        val summaryIntent = Intent(this, SummaryActivity::class.java)
        summaryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(summaryIntent)
    }

    fun otherWebView(type: String) {

        var url: String? = null
        // An unrecognised type leaves url null, and nothing is opened. "CGU" and
        // "Confidential_policy" lead to the same page.
        when (type) {
            "forget_password" -> url = "http://www.company.example/fr/home/"
            "CGU" -> url = "http://www.company.example/fr/home/mentions-legales/"
            "Confidential_policy" -> url = "http://www.company.example/fr/home/mentions-legales/"
        }

        if (null != url) {
            // Same static-field handoff as summary(): OtherWebActivity reads its URL from this
            // field, not from the intent.
            OtherWebActivity.defautlURL = url
            val otherWebIntent = Intent(this, OtherWebActivity::class.java)
            otherWebIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(otherWebIntent)
        }
    }

    fun displayLocalLibrary() {
        val libraryIntent = Intent(this, LocalLibraryActivity::class.java)
        libraryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(libraryIntent)
    }

    fun showWaiting(message: String) {

        // Posting to the UI thread lets this be called from any thread, while the dialog is still
        // created and tracked on one thread only.
        this@MainActivity.runOnUiThread {
            // A call while a dialog already exists keeps the first dialog and its message, so
            // repeated page starts do not stack dialogs.
            if (null == ringProgressDialog) {
                // Indeterminate and not cancelable: the user cannot dismiss it, so only
                // hideWaiting closes it.
                ringProgressDialog = ProgressDialog.show(this@MainActivity, "", message, true, false)
            }
        }
    }

    fun hideWaiting() {
        this@MainActivity.runOnUiThread {
            val dialog = ringProgressDialog
            dialog?.let {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            // Reset even when the dialog was not showing, so the next showWaiting always creates a
            // fresh one.
            ringProgressDialog = null
        }
    }

    //region Load mechanism
    private var previousOnlineState: Boolean? = null

    private fun loadWebApp() {
        // AsyncTask delivers the result through onPostExecute on the main thread, so the callback
        // may touch the WebView directly.
        val checker = CheckOnlineAndLoad({ isOnline -> loadWebAppAsynCallBack(isOnline) })
        checker.execute()
    }

    private fun loadWebAppAsynCallBack(isOnline: Boolean, force: Boolean = false) {

        // Offline without a cached app shows the bundled offline page and stops. Offline with a
        // cached app opens the local library. Online loads the remote app only when forced or when
        // the last recorded state differs; for example, the first online start (null vs true)
        // loads, and a second online start (true vs true) does nothing.
        if (!isOnline) {
            //with no cache, always load offline page
            if (!jsWrapper.appInCache) {
                webView.loadUrl("file:///android_asset/offline_without_cache/index.html")
                return
            }
        }

        if (!isOnline) {
            displayLocalLibrary()
        } else {
            if (force || previousOnlineState != isOnline) {
                var url = "https://webapp.example/v1/"
                if (isOnline) {
                    // No-cache mode plus a query holding the current millisecond count makes every
                    // online load a distinct URL, so a stale copy is never reused.
                    webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    url += "?timestamp=" + System.currentTimeMillis()
                } else {
                    webView.settings.cacheMode = WebSettings.LOAD_CACHE_ONLY
                }
                webView.loadUrl(url)
                // Recorded only after a load, so later starts compare against the state of the
                // last page actually loaded.
                previousOnlineState = isOnline
            }
        }
    }
    //endregion

    //region internal class
    private class CheckOnlineAndLoad constructor(private val callback: (isConnected: Boolean) -> Unit) : AsyncTask<Void, Void, Boolean>() {
        override fun doInBackground(vararg params: Void?): Boolean {
            // Both endpoints must answer, and && skips testFidjiService when testSite already
            // failed.
            return testSite() && testFidjiService()
        }

        override fun onPostExecute(isOnline: Boolean) {
            super.onPostExecute(isOnline)
            callback(isOnline)
        }

        private fun testSite(): Boolean {
            val url = URL("https://webapp.example/v1/")

            return testURL(url)
        }

        private fun testFidjiService(): Boolean {
            val url = AppSetting.urlBase("/versions")

            return testURL(url)
        }

        private fun testURL(urlObject: URL): Boolean {

            var res = false

            val conn: HttpURLConnection = urlObject.openConnection() as HttpURLConnection
            conn.useCaches = false
            conn.defaultUseCaches = false
            // Each probe waits at most about one second to connect and one second to read, so an
            // unreachable host makes the check fail quickly instead of hanging.
            conn.connectTimeout = 1000
            conn.readTimeout = 1000

            conn.requestMethod = "GET"
            try {
                conn.connect()
                Log.d(javaClass.name, "test url " + urlObject + " : " + conn.responseCode)
                // Only status 200 counts as online; any other status, such as 204 or 404, counts
                // as offline.
                res = conn.responseCode == 200

            } catch (e: Exception) {
                // Connection errors and timeouts are logged and leave res false, so they count as
                // offline rather than crashing the background task.
                Log.d(javaClass.name, "", e)
            }
            conn.disconnect()

            return res
        }
    }

    /**
     * Holds the activity to drive its waiting dialog and start the mail intent, and holds the
     * application context for catalog lookups.
     */
    class CustomWebClient(private val context: Context, private val activity: MainActivity) : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Every page start opens the waiting dialog; onPageFinished or onReceivedError closes
            // it.
            activity.showWaiting("Chargement")
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        @RequiresApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            activity.hideWaiting()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            activity.hideWaiting()
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            if (null != request.url && request.method.equals("get", true)) {
                if (request.url.scheme.trim().equals("local", true)) {
                    try {
                        val host = request.url.host.trim()
                        Log.d(javaClass.name, "" + host)
                        when {
                            host.equals("getcover", true) -> {
                                val segments = request.url.pathSegments
                                val i = segments.indexOf("dly-doc-id")
                                if (i >= 0 && i + 1 < segments.size) {
                                    val dlyDocId = segments[i + 1]
                                    val catalogMng = CatalogManager.getDefault(context)
                                    // A non-numeric id makes parseInt throw, which the catch turns
                                    // into a 404. A document that is missing or not a DLYDocument
                                    // also falls through to a 404.
                                    val document = catalogMng.documentWith(Integer.parseInt(dlyDocId)) as? DLYDocument
                                    document?.let {
                                        // WebView calls shouldInterceptRequest off the UI thread,
                                        // so the blocking download inside getDocumentImage does
                                        // not freeze the screen.
                                        return WebResourceResponse("image/png", "UTF-8", it.getDocumentImage())
                                    }
                                    return response404WithMessage("no document with dly-doc-id $dlyDocId ")
                                }

                                return response404WithMessage("bad or not l-doc-id segments in path")
                            }
                            else -> return response404WithMessage("no cover resquest")
                        }
                    } catch (e: Exception) {
                        // Any failure, including a failed cover download, becomes a 404 carrying
                        // the message, so the page gets an error response instead of the request
                        // failing natively.
                        return response404WithMessage("request throw error : ${e.localizedMessage}")
                    }
                } else {
                    return super.shouldInterceptRequest(view, request)
                }
            } else {
                return super.shouldInterceptRequest(view, request)
            }
        }

        private fun response404WithMessage(msg: String): WebResourceResponse {

            // Error responses carry no body stream, only the status and the reason phrase.
            val result = WebResourceResponse("image/png", "UTF-8", null)
            result.setStatusCodeAndReasonPhrase(404, msg)
            return result
        }

        /**
         * This overload receives a request object and the string overload below receives the raw
         * URL; both send mailto links to an email app and return true so the WebView does not
         * navigate.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            if (request.url.toString().startsWith("mailto", true)) {
                openExternalMailer(activity, request.url.toString())

                return true
            } else {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("mailto", true)) {
                openExternalMailer(activity, url)
                return true
            } else {
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        private fun openExternalMailer(activity: Activity, url: String) {

            // To and cc are each wrapped in a one-element array as the email extras expect. The
            // "message/rfc822" type limits the chooser to apps that handle email.
            val mt = MailTo.parse(url)
            val emailIntent = Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mt.to));
            emailIntent.putExtra(Intent.EXTRA_TEXT, mt.body);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, mt.subject);
            emailIntent.putExtra(Intent.EXTRA_CC, arrayOf(mt.cc));
            emailIntent.type = "message/rfc822"
            activity.startActivity(emailIntent)
        }

    }
    //endregion

}

/**
 * Returns a stream on the cover cached as "<uniqueId>.jpg". The first call downloads it and later
 * calls read the file. The caller closes the stream.
 */
fun Document.getDocumentImage() : InputStream {
    // The root path is a URL string, and only its path part is used as the local folder, which is
    // created if absent.
    val folder = URL(Document.documentsFolderRootPath).path
            .let { File(it) }
            .also { val exist = it.exists(); if (exist.not()) it.mkdir() }

    // The cache file is named after uniqueId, so a document with uniqueId 42 is cached as "42.jpg"
    // in the documents folder.
    val image = File(folder.absolutePath, "$uniqueId.jpg")
            .let {
                if (it.exists())
                    FileInputStream(it)
                else {
                    // The download stream is closed after the copy, even if the copy throws.
                    coverRequest().use { stream ->
                        it.createNewFile()
                        it.outputStream().use { output -> stream.copyTo(output) }
                    }
                    // the downloaded stream is consumed by the copy, so the cached file is read back
                    FileInputStream(it)
                }
            }
    return image
}

/*
    protocol: http
    root path: phxaf
    project: getcover
    -------------
    key:  logistic-code
    -------------
    key:  l-pub-id
    -------------
    key:  l-doc-id
    -------------
    key:  profile
 */
private fun Document.coverRequest() : InputStream {
    // Read once into a local so that the null check holds for the rest of the method.
    val metadata = this.metadata

    // A document without metadata cannot build a cover address and fails here; getDocumentImage
    // propagates the throw.
    if (metadata == null)
        throw Throwable("mission metadata document $uniqueId")

    // All three logistic keys are required. The profile part is always cover-small.jpg.
    if (metadata.has("logistic_code").not()
            || metadata.has("logistic_pub_id").not()
            || metadata.has("logistic_doc_id").not())
        throw Exception("missing information in metadata $uniqueId")

    // For example, metadata values "A", "7" and "9" give a path ending in
    // "/logistic-code/A/l-pub-id/7/l-doc-id/9/profile/cover-small.jpg".
    val code = StringBuilder("http://docimg.example/phxaf/getcover/")
            .append("logistic-code/")
            .append(metadata.getString("logistic_code"))
            .append("/l-pub-id/")
            .append(metadata.getString("logistic_pub_id"))
            .append("/l-doc-id/")
            .append(metadata.getString("logistic_doc_id"))
            .append("/profile/cover-small.jpg")

    Log.d(this.javaClass.name, code.toString())
    // openStream blocks until the server answers. getDocumentImage closes the returned stream
    // after copying it to the cache file.
    return URL(code.toString()).openStream()
}

/**
 * ReaderActivity gets the file through ReaderImpl, not through this intent.
 */
fun Document.read(inPreviousActivity: Activity) {
    val intent = Intent(inPreviousActivity, ReaderActivity::class.java)
    // NEW_TASK lets this start from any activity passed in, whatever its task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    inPreviousActivity.startActivity(intent)
}
