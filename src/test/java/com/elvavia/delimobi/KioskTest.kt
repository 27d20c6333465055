/*
 * Drives MainActivity through the object its page calls as Android, then checks what reaches the
 * page, which activities start, the toasts and the files on disk. Each test gives StandInServer a
 * fresh folder, and a file at host/path there is what that host serves. readable() puts a
 * downloaded document straight into the shared CatalogManager. forgetCatalog() drops the catalog
 * singleton so the next getDefault reads the saved catalog back, as after a restart. Work posted
 * to the main looper runs only when the looper is idled, so idleUntil and lastJs idle it before
 * they look.
 */
package com.elvavia.delimobi

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import com.elvavia.datamanager.CatalogManager
import com.elvavia.datamanager.DLYDocument
import com.elvavia.datamanager.Document
import com.elvavia.logger.DataKey
import com.elvavia.logger.Logger
import com.elvavia.pdfreader.ReaderActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.piwik.sdk.Tracker
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import java.time.Duration

/** The kiosk's jobs, driven through MainActivity and its `Android` bridge as the web page drives them. */
@RunWith(RobolectricTestRunner::class)
class KioskTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var root: File
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * The metadata the page passes to each bridge call. dly_doc_id 7 is readable()'s default id,
     * LC, P1 and 70 reappear in the cover and table-of-contents paths, and the three summary pages
     * are what SummaryActivity steps through.
     */
    private val meta = """{"dly_doc_id":7,"logistic_doc_id":70,"logistic_code":"LC","logistic_pub_id":"P1",
        "pub_title":"Le Journal","doc_title":"12","doc_number":12,"doc_release_date":"2026-12-01",
        "doc_summary_pages":[1,2,3]}"""

    @Before
    fun setUp() {
        root = tmp.newFolder()
        StandInServer.start(root)
        // each test is a new process: no catalog loaded yet, no reader open
        forgetCatalog()
        ReaderImpl.readingIsLaunch = false
    }

    /** As after a restart of the app: the catalog is read again from its preferences. */
    private fun forgetCatalog() = CatalogManager::class.java.getDeclaredField("default").apply { isAccessible = true }.set(null, null)

    /**
     * Writes the bytes at root/path and creates the folders first; the first path segment names
     * the host the file is served for.
     */
    private fun serve(path: String, bytes: ByteArray) = File(root, path).apply { parentFile.mkdirs(); writeBytes(bytes) }

    /**
     * With this index in place MainActivity loads the web app; without it, as in the offline test,
     * it shows its bundled offline page.
     */
    private fun online() = serve("webapp.example/v1/index.html", "<html></html>".toByteArray())

    /**
     * Checks every 20 ms and idles the main looper between checks; after 10 s it fails with a
     * message naming what it waited for.
     */
    private fun idleUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun web(activity: MainActivity) = shadowOf(activity.findViewById<WebView>(R.id.mainwebview))

    /**
     * The object registered for the page under the name Android; the tests call its methods as the
     * page's script would.
     */
    private fun bridge(activity: MainActivity) = web(activity).getJavascriptInterface("Android") as WebViewWrapper

    private fun lastJs(activity: MainActivity): String {
        shadowOf(Looper.getMainLooper()).idle()
        return web(activity).lastEvaluatedJavascript.replace("\\\"", "\"")   // the JSON as the page gets it
    }

    /** A document the catalog holds as downloaded (as it restores one): its .dly file exists, its state is 2.0. */
    private fun readable(id: Int = 7, json: String = meta): DLYDocument {
        val file = File(URL(Document.documentsFolderRootPath).path, "$id.dly").apply { writeText("dly") }
        val catalog = CatalogManager.getDefault(app)
        // The shape the catalog restores from: class names the subclass to build, statusValue 2.0
        // is the downloaded state that the bridge reports as 2, and filePath is a file URL to the
        // .dly.
        val doc = DLYDocument(JSONObject().put("class", DLYDocument::class.java.name).put("uniqueId", id)
                .put("metadata", JSONObject(json)).put("statusValue", "2.0").put("pageReading", 1)
                .put("filePath", file.toURI().toURL().toString()), catalog, 0)
        catalog.moveToLocal(doc)
        return doc
    }

    private fun cover() = ByteArrayOutputStream().also {
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    @Test
    fun onlineStartLoadsTheWebAppAndTheMenuReloadsIt() {
        online()
        val activity = start()
        // The loaded URL carries a timestamp query, so each load differs from the one before.
        idleUntil("the web app") { web(activity).lastLoadedUrl?.startsWith("https://webapp.example/v1/?timestamp=") == true }
        val first = web(activity).lastLoadedUrl
        // Lets the clock move on, so the reload's timestamp differs from the first one.
        Thread.sleep(2)
        shadowOf(activity).clickMenuItem(R.id.debugreload)
        assertTrue(web(activity).lastLoadedUrl != first)
    }

    @Test
    fun aRecreatedMainScreenLeavesOneObserverOnTheCatalog() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val observers = CatalogManager.getDefault(app).countObservers()
        // Recreating destroys the first activity and creates a second; the count stays the same
        // only if the destroyed one removed its observer.
        main.recreate()
        assertEquals(observers, CatalogManager.getDefault(app).countObservers())
    }

    @Test
    fun offlineStartShowsTheOfflinePageThenTheLibraryOnceTheAppWasCached() {
        // No index is served, so the app shows its bundled offline page.
        val activity = start()
        idleUntil("the offline page") { web(activity).lastLoadedUrl == "file:///android_asset/offline_without_cache/index.html" }

        // The answer is evaluated into the page as a zone.run call carrying the device token and
        // app id as JSON.
        bridge(activity).defineDeviceToken()
        val info = lastJs(activity)
        assertTrue(info, info.startsWith("window.deviceApllicationInformation.zone.run("))
        assertTrue(info, info.contains("\"device_token\":\"") && info.contains("\"imm_app_id\":111"))

        // The second start must open LocalLibraryActivity; peek checks it without taking it off
        // the started-activity queue.
        start()
        idleUntil("the local library") {
            shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className == LocalLibraryActivity::class.java.name
        }
    }

    @Test
    fun bridgeOpensReadsDeletesAndReportsDocuments() {
        online()
        val activity = start()
        val doc = readable()

        // The state goes 2 while the document is downloaded, 1.5 once it is opened and 0 after
        // deletion; a failed download reports -1.
        bridge(activity).checkDocumentState(meta)
        assertTrue(lastJs(activity).contains("\"state\":2"))
        bridge(activity).localDocuments()
        // The local catalog goes back as a JSON array of document metadata, starting with document
        // 7.
        assertTrue(lastJs(activity).startsWith("window.localCatalog.zone.run(() => {window.localCatalog.componentFn(\"[{\"dly_doc_id\":7"))

        bridge(activity).documentMainAction(meta)
        // nextStartedActivity takes the intent off the queue, so each check sees only the activity
        // started by the call just before it.
        assertEquals(ReaderActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(lastJs(activity).contains("\"state\":1.5"))

        bridge(activity).documentSummaryAction(meta)
        assertEquals(SummaryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        bridge(activity).goToNativeView("CGU")
        assertEquals(OtherWebActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("http://www.company.example/fr/home/mentions-legales/", OtherWebActivity.defautlURL)

        bridge(activity).documentSecondAction(meta)
        assertFalse(File(doc.filePath!!.toURI()).exists())
        assertTrue(CatalogManager.getDefault(app).local.isEmpty())
        assertTrue(lastJs(activity).contains("\"state\":0"))
    }

    @Test
    fun aFailedDownloadTellsThePageAndShowsTheToast() {
        online()
        val activity = start()
        bridge(activity).documentMainAction(meta)      // no token yet: nothing starts
        assertTrue(CatalogManager.getDefault(app).inDownloading.isEmpty())
        serve("docimg.example/phxaf/getcover/logistic-code/LC/l-pub-id/P1/l-doc-id/70/profile/cover-small.jpg", cover())
        // Once the page has handed over a token, the main action starts a download.
        bridge(activity).tokenChange("""{"token":"T"}""")
        bridge(activity).documentMainAction(meta)      // the service knows no document 7
        idleUntil("the failure") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.downloadFailed), ShadowToast.getTextOfLatestToast())
        assertTrue(lastJs(activity).contains("\"state\":-1"))
    }

    @Test
    fun catalogKeepsLocalDocumentsAcrossARestart() {
        start()
        readable()
        // Drops the singleton after the document was saved, so getDefault must rebuild the catalog
        // from its preferences.
        forgetCatalog()
        val doc = CatalogManager.getDefault(app).documentWith(7)!!
        assertTrue(doc is DLYDocument)
        assertTrue(doc.checkReadable())
        assertEquals("Le Journal", doc.metadata!!.getString("pub_title"))
    }

    @Test
    fun coverRequestsAreServedFromTheCoverHostOnceThenFromTheCache() {
        online()
        val activity = start()
        readable()
        serve("docimg.example/phxaf/getcover/logistic-code/LC/l-pub-id/P1/l-doc-id/70/profile/cover-small.jpg", cover())
        val client = MainActivity.CustomWebClient(app, activity)
        val webView = activity.findViewById<WebView>(R.id.mainwebview)
        fun get(url: String) = client.shouldInterceptRequest(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // A getcover request for dly-doc-id 7 is resolved through that document's metadata to the
        // cover path with LC, P1 and 70, and both calls must return the served bytes.
        for (i in 1..2) assertTrue(get("local://getcover/dly-doc-id/7")!!.data.readBytes().contentEquals(cover()))
        // Only the first call reached the server, so the second was answered from the cache.
        assertEquals(1, StandInServer.requests.count { it.url().contains("getcover") })
        // No document 8 is in the catalog, so the client answers 404 itself and names the id in
        // the reason.
        val missing = get("local://getcover/dly-doc-id/8")!!
        assertEquals(404, missing.statusCode)
        assertTrue(missing.reasonPhrase.contains("no document with dly-doc-id 8"))
    }

    @Test
    fun mailtoLinksOpenAMailIntent() {
        online()
        val activity = start()
        val client = MainActivity.CustomWebClient(app, activity)
        assertTrue(client.shouldOverrideUrlLoading(activity.findViewById<WebView>(R.id.mainwebview),
                "mailto:a@b.example?subject=Hello&body=Text&cc=c@d.example"))
        // The mailto fields become extras: the address goes to EXTRA_EMAIL, cc to EXTRA_CC,
        // subject to EXTRA_SUBJECT and body to EXTRA_TEXT.
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("message/rfc822", mail.type)
        assertEquals("a@b.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertEquals("c@d.example", mail.getStringArrayExtra(Intent.EXTRA_CC)!![0])
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Text", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun summaryPagesThroughTheTocImagesAndOtherWebCloses() {
        online()
        start()
        // SummaryActivity takes its document from this static field, so the field is set before
        // the activity is built.
        SummaryActivity.document = readable()
        val summary = Robolectric.buildActivity(SummaryActivity::class.java).setup().get()
        val previous = summary.findViewById<Button>(R.id.previousTextButton)
        val next = summary.findViewById<Button>(R.id.forwardTextButton)
        fun page() = String(android.util.Base64.decode(shadowOf(summary.findViewById<WebView>(R.id.webView)).lastLoadData.data, 0))
        assertTrue(page().contains("http://images.vendor.example/services/front/gettoc/1/l_LC/pP1/d70/s_l/toc_dly_0.jpg"))
        assertFalse(previous.isEnabled)
        // Two clicks go from page 1 to page 3, the last of three, which disables Next and enables
        // Previous.
        next.performClick(); next.performClick()
        assertTrue(page().contains("/gettoc/3/"))
        assertFalse(next.isEnabled)
        assertTrue(previous.isEnabled)
        summary.findViewById<ImageButton>(R.id.closeButton).performClick()
        assertTrue(summary.isFinishing)

        // OtherWebActivity reads this static URL when it is created, so it is set before the
        // build.
        OtherWebActivity.defautlURL = "http://www.company.example/fr/home/"
        val other = Robolectric.buildActivity(OtherWebActivity::class.java).setup().get()
        val otherWeb = shadowOf(other.findViewById<WebView>(R.id.webView))
        assertEquals("http://www.company.example/fr/home/", otherWeb.lastLoadedUrl)
        (otherWeb.getJavascriptInterface("android_interface") as OtherWebActivity.JSInterface).closeHelp()
        assertTrue(other.isFinishing)
    }

    @Test
    fun localLibraryListsOpensAndDeletesDocuments() {
        val main = start()
        readable(8, meta.replace("\"dly_doc_id\":7", "\"dly_doc_id\":8").replace("2026-12-01", "2025-01-01").replace("Le Journal", "Older"))
        readable()
        for (id in listOf(7, 8)) File(main.filesDir, "$id.jpg").writeBytes(cover())
        val library = Robolectric.buildActivity(LocalLibraryActivity::class.java).setup().get()
        fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.offline_lybrary_alert), dialog().findViewById<TextView>(android.R.id.message)!!.text)
        val grid = library.findViewById<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out the grid makes it create the view holders that are read below.
        grid.measure(0, 0); grid.layout(0, 0, 320, 480)
        assertEquals(2, grid.adapter.itemCount)
        // Document 7 takes position 0 even though it was added second.
        assertEquals("Le Journal", grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title).text)
        assertEquals(android.view.View.GONE, library.findViewById<TextView>(R.id.no_document).visibility)

        library.onItemClick(0)
        // The reader starts only after the main looper has been advanced by 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(ReaderActivity::class.java.name, shadowOf(library).nextStartedActivity.component!!.className)

        // Each pass long-touches position 0 and confirms; after the first deletion the other
        // document moves up to position 0.
        for (i in 0..1) {
            library.onItemLongTouch(0)
            dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(CatalogManager.getDefault(app).local.isEmpty())
        assertEquals(android.view.View.VISIBLE, library.findViewById<TextView>(R.id.no_document).visibility)
        library.findViewById<Button>(R.id.back).performClick()
        assertTrue(library.isFinishing)
    }

    @Test
    fun localLibraryListsDocumentsWithoutAReadableCoverOrReleaseDate() {
        val main = start()
        // Document 8 keeps its number, but its release date becomes an empty string.
        readable(8, meta.replace("\"dly_doc_id\":7", "\"dly_doc_id\":8").replace("\"2026-12-01\"", "\"\""))
        readable()
        File(main.filesDir, "7.jpg").writeText("not an image")      // 8 has no cover, and the server none either
        val library = Robolectric.buildActivity(LocalLibraryActivity::class.java).setup().get()
        val grid = library.findViewById<RecyclerView>(R.id.recyclerView)
        grid.measure(0, 0); grid.layout(0, 0, 320, 480)
        fun info(position: Int) = grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.info).text
        // With a release date the info text adds it after " - "; with an empty date only the
        // number is shown.
        assertTrue(info(0).startsWith("N° 12 - "))
        assertEquals("N° 12", info(1))
    }

    @Test
    fun loggersReachTheCrashReporterAndTheTrackerAndThePushServiceStarts() {
        start()
        assertTrue(ShadowLog.getLogsForTag("OneSignal").any { it.msg.contains("started for com.elvavia.delimobi") })
        Logger.define("value", "KEY")
        // Logger.define reaches the crash reporter as a custom key, which is logged as "key KEY =
        // value".
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").any { it.msg == "key KEY = value" })
        Logger.sendData(mapOf(DataKey.CATEGORY.name to "C", DataKey.ACTION.name to "A", DataKey.NAME.name to "N", DataKey.VALUE.name to "2"))
        val tracker: Tracker = Logger.dataloggers.filterIsInstance<MatomoLogger>().last().tracker
        // The value "2" reaches the tracker as 2.0, and substringAfter drops the first word of the
        // recorded event.
        assertEquals("C A N 2.0", tracker.events.last().substringAfter(' '))
    }
}
