/*
 * Drives the reader activity in article mode under Robolectric, on a three-page archive written
 * fresh for each test. The tests check the segment buttons, the article pager, the local API
 * answered by the web view client, the sections bar, the font size bounds, the image viewer, the
 * table of contents, and the page sync between PDF and articles. Each test starts from open(),
 * which writes the archive, installs the ReaderDelegate through a lifecycle callback and pops the
 * loading screen intent, so later nextStartedActivity calls see only what the test causes. Because
 * no page script runs, the tests call onPageFinished, the JavaScript interface and the scroll
 * listener themselves, then read the scripts that ScriptLog records.
 */
package com.elvavia.pdfreader

import android.app.Activity
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.elvavia.adeliverycore.JNICore
import com.elvavia.pdfreader.articlefragment.RxeAdapter
import com.elvavia.pdfreader.delagate.JavascriptActionDelagate
import com.elvavia.pdfreader.delagate.ReaderDelegate
import com.elvavia.pdfreader.provider.DlyPdfDataProvider
import com.elvavia.pdfreader.v7.R
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.ref.WeakReference
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The reader in article mode, on an activated .dly with articles (the page's script does not run here). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ArticleReaderTest.ScriptLog::class])
class ArticleReaderTest {
    /**
     * A fresh folder per test holds the .dly, so no archive carries over from one test to the
     * next.
     */
    @get:Rule val tmp = TemporaryFolder()
    /**
     * Kept as a field because the activity only gets a WeakReference to it; this strong reference
     * keeps the delegate reachable for the whole test.
     */
    private lateinit var host: ReaderDelegate
    /**
     * Replaced by open() when a test reopens the reader, so reader and every helper below follow
     * the newest activity.
     */
    private lateinit var controller: ActivityController<ReaderActivity>
    private val reader get() = controller.get()

    /** Robolectric keeps only a WebView's last script: this keeps them all. */
    @Implements(WebView::class)
    class ScriptLog : ShadowWebView() {
        // Every evaluated script in call order, so a test can compare the whole sequence and not
        // just the last one.
        val scripts = mutableListOf<String>()

        // Robolectric routes WebView.evaluateJavascript here because this class is listed in the
        // @Config shadows.
        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            // Recorded before delegating; the super call keeps ShadowWebView's own handling of the
            // script, including its last-script tracking.
            scripts += script
            super.evaluateJavascript(script, callback)
        }
    }

    /**
     * Every test begins with a left-to-right archive already open; tests that need another one
     * destroy this activity and call open() again.
     */
    @Before
    fun openReader() = open()

    private fun open(ltr: Boolean = true) {
        JNICore.deviceToken(null)
        val dly = File.createTempFile("doc", ".dly", tmp.root).also { writeDly(it, ltr) }
        val uri = Uri.fromFile(dly) // one uri, held as the app's reader host holds it
        host = object : ReaderDelegate {
            override fun fileUrl() = uri
            override fun exitReader() {}
        }
        // Registered before buildActivity so the delegate is set in onActivityCreated. Each open()
        // adds another callback, but all of them read the current host field, so a reopened
        // activity gets the newest delegate.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : ReaderActivityCycleLifeListener() {
            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                (activity as? ReaderActivity)?.readerDelegate = WeakReference(host)
            }
        })
        // setup() runs create, start and resume; idle() then drains the main looper so posted
        // loading work is done before any assertion.
        controller = Robolectric.buildActivity(ReaderActivity::class.java).setup()
        idle()
        shadowOf(reader).nextStartedActivity // the loading screen
    }

    /**
     * Runs the tasks already due on the main looper; delayed work, such as that in the TOC
     * activity, needs idleFor instead.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun showArticles() { reader.findViewById<Button>(R.id.btnArticle).performClick(); idle() }
    private val pager get() = reader.findViewById<RecyclerView>(R.id.recyclerView)
    /**
     * Last visible pager position, taken as the article on show.
     */
    private val shown get() = (pager.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
    private fun web(activity: Activity = reader) = activity.findViewById<WebView>(R.id.webview)
    private fun scripts(web: WebView) = Shadow.extract<ScriptLog>(web).scripts
    /**
     * Replays onPageFinished for the URL last loaded, since no real page loads here; this is what
     * makes the reader send its first scripts.
     */
    private fun finished(web: WebView) = shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
    /**
     * The object the reader registered under android_interface, which the page's script would
     * call.
     */
    private fun js(web: WebView) = shadowOf(web).getJavascriptInterface("android_interface") as JavascriptActionDelagate

    private fun get(web: WebView, path: String) = shadowOf(web).webViewClient.shouldInterceptRequest(web, object : WebResourceRequest {
        override fun getUrl() = Uri.parse("file://$path")
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    /**
     * A DOWN and an UP at one point, 50 ms apart, well under the long-press timeout. The idle()
     * lets any click handler posted to the looper run.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    @Test
    fun segmentButtonsSwitchBetweenPdfAndArticles() {
        val article = reader.findViewById<Button>(R.id.btnArticle)
        // Two articles on the first PDF page: entities 1 and 3 sit on page 1, while entity 2 is an
        // ad and is not counted.
        assertEquals("Articles(2)", article.text.toString())
        // In PDF mode the article fragment exists but stays hidden.
        assertTrue(article.isEnabled && reader.fragarticle!!.isHidden)
        showArticles()
        assertFalse(reader.fragarticle!!.isHidden)
        // Article mode swaps in the article menu and shows the table-of-contents button.
        assertEquals(R.menu.article_menu, reader.menuId)
        assertEquals(View.VISIBLE, reader.findViewById<View>(R.id.toc).visibility)
        reader.findViewById<Button>(R.id.btnPDF).performClick()
        idle()
        assertTrue(reader.fragarticle!!.isHidden)
        // Back in PDF mode, the PDF menu returns and the count still reflects the current page.
        assertEquals(R.menu.pdf_menu, reader.menuId)
        assertEquals("Articles(2)", article.text.toString())
        // Index 2 is the third page, which holds no article, so the button is disabled.
        reader.fragpdf!!.setPageIndex(2, false)
        assertFalse(article.isEnabled)
    }

    @Test
    fun articlePagerLoadsEachArticleWithTheFontSizeAndSwipesAtTheWebViewsEdge() {
        showArticles()
        // Three pages, one each for entities 1, 3 and 4; the ad entity 2 gets none.
        assertEquals(3, pager.adapter!!.itemCount)
        val web = web()
        assertEquals(PAGE, shadowOf(web).lastLoadedUrl)
        finished(web)
        // Surfaces divide zone areas by the page area 100 x 200 = 20000. The image zone 50 x 40 =
        // 2000 gives 0.10, and image plus text 2000 + 6000 = 8000 gives 0.40. Size 15 is what the
        // reader sends with no stored preference.
        assertEquals(listOf("rxe.loadEntity({entityId: \"1\",entityIndex: 1,firstImageSurface: 0.10,entitySurface: 0.40})",
            "rxe.setFontSize(15);"), scripts(web))
        val t = SystemClock.uptimeMillis()
        // Asks the pager directly whether it would take a horizontal move at y 100, with all
        // events sharing one timestamp.
        fun move(x: Float, action: Int = MotionEvent.ACTION_MOVE) = pager.onInterceptTouchEvent(MotionEvent.obtain(t, t, action, x, 100f, 0))
        move(300f, MotionEvent.ACTION_DOWN)
        // A 100 px move to the left is left to the web view while it has reported no scroll.
        assertFalse(move(200f))
        (pager.adapter as RxeAdapter).scrollListener.onScroll(0, 0, true, false)
        // After onScroll is called with its third flag set, the same kind of move is taken by the
        // pager, which turns the article.
        assertTrue(move(100f))
    }

    @Test
    fun localApiAnswersFromTheArchiveAndTheThemeAssets() {
        showArticles()
        val web = web()
        get(web, "/api/document/current/xmlv3/image/a.jpg").run { assertEquals("image/jpeg", mimeType); assertArrayEquals(IMAGE, data.readBytes()) }
        // Thumbnails come from the same archive image as full images. Entity ids map to
        // Entities/Entity<id>.xml, served as text/xml.
        assertArrayEquals(IMAGE, get(web, "/api/document/current/xmlv3/thumbnail/a.jpg").data.readBytes())
        get(web, "/api/document/current/xmlv3/entity/1").run { assertEquals("text/xml", mimeType); assertEquals(ENTITY, String(data.readBytes())) }
        // Theme paths are answered from the rxe-base-stable assets: the bare path gives
        // theme.json, /style.css the style sheet and /template the templates script.
        val assets = RuntimeEnvironment.getApplication().assets
        for ((path, asset) in mapOf("" to "theme.json", "/style.css" to "theme-style.css", "/template" to "theme-templates.js")) {
            assertArrayEquals(assets.open("rxe-base-stable/$asset").readBytes(), get(web, "/api/theme/current$path").data.readBytes())
        }
        // Asset URLs and unknown API paths get null, so the WebView loads them itself.
        assertNull(get(web, "/android_asset/x.png"))
        assertNull(get(web, "/api/other/x"))
    }

    @Test
    fun sectionsBarListsTheSectionsAndATapGoesToAndMarksTheSectionsFirstArticleMidPage() {
        showArticles()
        // One row per section, with the name upper-cased, in the order the sections' first
        // articles appear.
        val sections = reader.findViewById<RecyclerView>(R.id.sections)
        val rows = (0 until sections.childCount).map { sections.getChildAt(it) as TextView }
        assertEquals(listOf("MONDE", "SPORT"), rows.map { it.text.toString() })
        // Tapping just inside the SPORT row's top-left corner goes to Sport's first article,
        // entity 3, at pager position 1, even though it starts mid page 1 after entity 1.
        tap(sections, rows[1].left + 2f, rows[1].top + 2f)
        assertEquals(1, shown)
        // The chosen section's row is marked in bold.
        assertEquals(Typeface.DEFAULT_BOLD, (sections.getChildAt(1) as TextView).typeface)
    }

    @Test
    fun fontSizeCardChangesTheSizeKeepsItAndAppliesItToTheArticles() {
        showArticles()
        finished(web())
        // Opens the font size card through the options menu, as a menu tap would.
        reader.onOptionsItemSelected(RoboMenuItem(R.id.font_size))
        assertEquals(View.VISIBLE, reader.findViewById<View>(R.id.menuFontSize).visibility)
        reader.findViewById<Button>(R.id.a_plus).performClick()
        idle()
        // One step up from the default 15; the size is kept in the READER preferences, so a new
        // reader starts from it.
        assertEquals(16, reader.getSharedPreferences("READER", 0).getInt("FONT_SIZE", 0))
        // The new size is pushed as a script to the article page already loaded.
        assertEquals("rxe.setFontSize(16);", scripts(web()).last())
    }

    @Test
    fun fontSizeStaysWithinTwelveAndTwentyAndTheCardShowsTheBound() {
        // commit() writes synchronously, so the reader built by open() finds 20.
        reader.getSharedPreferences("READER", 0).edit().putInt("FONT_SIZE", 20).commit()
        // Tears down the activity from @Before so the one open() builds reads the stored size.
        controller.pause().stop().destroy()
        open()
        showArticles()
        reader.onOptionsItemSelected(RoboMenuItem(R.id.font_size))
        val plus = reader.findViewById<Button>(R.id.a_plus)
        // At the upper bound 20 the plus button is disabled, and a click leaves the size
        // unchanged.
        assertFalse(plus.isEnabled)
        plus.performClick()
        assertEquals(20, reader.getSharedPreferences("READER", 0).getInt("FONT_SIZE", 0))
        // Eight clicks take 20 down to 12; the ninth hits the lower bound and changes nothing.
        repeat(9) { reader.findViewById<Button>(R.id.a_minus).performClick() }
        assertEquals(12, reader.getSharedPreferences("READER", 0).getInt("FONT_SIZE", 0))
        assertFalse(reader.findViewById<Button>(R.id.a_minus).isEnabled)
    }

    @Test
    fun imageTapOpensTheViewerWithTheArchiveImageAndItsLegend() {
        showArticles()
        // Acts as the page reporting a tapped image; the legend is the item's text with its HTML
        // tags removed.
        js(web()).onItemClicked("""{"itemModel":{"content":{"src":"/api/document/current/xmlv3/image/a.jpg","text":"<b>Alpha</b> photo"}}}""")
        val intent = shadowOf(reader).nextStartedActivity
        assertEquals("Alpha photo", intent.getStringExtra("legend"))
        // The viewer goes through stop and restart before being read, so it must still show the
        // image after coming back.
        val viewer = Robolectric.buildActivity(ImageActivity::class.java, intent).setup().pause().stop().restart().resume().get()
        val image = viewer.findViewById<WebView>(R.id.web_image_container)
        // Polls up to 101 times because the viewer's page appears only after a wait; each round
        // sleeps 10 ms, then drains the main looper.
        for (i in 0..100) if (shadowOf(image).lastLoadDataWithBaseURL == null) { Thread.sleep(10); idle() }
        // The page embeds the archive image as Base64 data.
        assertTrue(shadowOf(image).lastLoadDataWithBaseURL.data.contains(Base64.encodeToString(IMAGE, Base64.DEFAULT)))
        assertEquals("Alpha photo", viewer.findViewById<TextView>(R.id.legend).text.toString())
        val t = SystemClock.uptimeMillis()
        // A drag straight down, 150 px per step over 20 ms, dismisses the viewer.
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            viewer.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, 100f, 100f + 150f * i, 0))
        }
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun theArticleFollowsThePdfPageAndThePdfPageFollowsTheArticle() {
        // PDF index 1 is page 2, whose only article is entity 4, so the pager opens at position 2.
        reader.fragpdf!!.setPageIndex(1, false)
        showArticles()
        assertEquals(2, shown)
        // Scrolling back to entity 1 moves the PDF to its page, index 0.
        pager.scrollToPosition(0)
        idle()
        assertEquals(0, reader.fragpdf!!.pageIndex)
    }

    @Test
    fun tableOfContentsShowsTocJsonAndALinkGoesToThatArticle() {
        showArticles()
        reader.findViewById<View>(R.id.toc).performClick()
        // The TOC activity is told which article is on show, entity 1.
        val intent = shadowOf(reader).nextStartedActivity
        assertEquals("1", intent.getStringExtra("entity"))
        // Pausing the reader matches it going to the background while the TOC is on top.
        controller.pause()
        val toc = Robolectric.buildActivity(TocActivity::class.java, intent).setup().get()
        assertEquals(PAGE, shadowOf(web(toc)).lastLoadedUrl)
        finished(web(toc))
        // Advances the clock 200 ms so delayed work in the TOC activity runs before its scripts
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // loadToc receives the archive's toc.json unchanged, and then the current entry is marked.
        assertEquals(listOf("rxe.loadToc({toc:$TOC})", "rxe.currentTocEntity(\"1\", false);"), scripts(web(toc)))
        js(web(toc)).onLinkClicked("entity://4")
        idle()
        assertTrue(toc.isFinishing)
        // The jump is applied when the reader resumes: entity 4 is at pager position 2, and its
        // page is PDF index 1.
        controller.resume()
        idle()
        assertEquals(2, shown)
        assertEquals(1, reader.fragpdf!!.pageIndex)
    }

    @Test
    fun aTableOfContentsLinkInPdfModeCountsTheArticlesOfThePageItOpens() {
        // Opened from PDF mode, without showing articles first.
        reader.findViewById<View>(R.id.toc).performClick()
        val toc = Robolectric.buildActivity(TocActivity::class.java, shadowOf(reader).nextStartedActivity).setup().get()
        js(web(toc)).onLinkClicked("entity://4")
        idle()
        assertEquals(1, reader.fragpdf!!.pageIndex)
        // Page 2 holds only entity 4, so the button counts one article.
        assertEquals("Articles(1)", reader.findViewById<Button>(R.id.btnArticle).text.toString())
    }

    @Test
    fun thePdfOfTheArchiveIsStillReadAfterARestoreFromAParcelAndASecondOne() {
        // Round-trips a provider through a Parcel, as saved state would, and recycles the Parcel
        // after reading.
        fun restore(provider: DlyPdfDataProvider) = Parcel.obtain().run {
            provider.writeToParcel(this, 0)
            setDataPosition(0)
            DlyPdfDataProvider.createFromParcel(this).also { recycle() }
        }
        // Wraps the open reader's archive provider through a WeakReference.
        val shown = DlyPdfDataProvider(WeakReference(reader.readerInterface.archiveProvider()!!))
        val restored = restore(shown)
        // A collection is requested before the sizes are compared, so the restored copies are
        // checked after weakly held objects may have been freed.
        System.gc()
        assertEquals(shown.size, restored.size)
        // A second round trip, from the restored copy, still gives the same size.
        assertEquals(shown.size, restore(restored).size)
    }

    @Test
    fun articlesAreFoundByPageAndGroupedInSections() {
        val provider = reader.fragarticle!!.dlyXmlDataProvider!!
        // The ad, entity 2, is left out of the article list.
        assertEquals(listOf("1", "3", "4"), provider.entities.map { it.identifier })
        // Each section is listed under the identifier of its first article.
        assertEquals(listOf("1", "3"), provider.sections.map { it.identifier })
        assertEquals("4", provider.entityAt(2)!!.identifier)
        // Page arguments here are the 1-based zone page numbers: page 1 starts at article index 0,
        // and page 3, which has no article, gives -1.
        assertEquals(0, provider.indexEntity(1))
        assertEquals(-1, provider.indexEntity(3))
        // Page 2 begins at article index 2, entity 4, which belongs to the second section, index
        // 1.
        assertEquals(1, provider.indexOfEntityForSections(provider.indexEntity(2)))
        // Page 1 holds articles 1 and 3, so the count is 2.
        assertEquals(2, reader.fragarticle!!.numberOfEntity(1))
        assertFalse(reader.fragarticle!!.hasArticle(3))
    }

    @Test
    fun rightToLeftArticlePagesMapToTheMirroredPdfPage() {
        // Replaces the reader opened by @Before with one on a right-to-left archive.
        controller.pause().stop().destroy()
        open(ltr = false)
        showArticles()
        // Going to the last article first makes the move back to position 0 a real change of
        // article.
        pager.scrollToPosition(2)
        idle()
        pager.scrollToPosition(0)
        idle()
        // Article 0 is on page 1, which in a right-to-left three-page document is the mirrored
        // index 3 - 1 - 0 = 2.
        assertEquals(2, reader.fragpdf!!.pageIndex)
    }

    companion object {
        /**
         * Both the article pager and the TOC activity load this bundled page.
         */
        const val PAGE = "file:///android_asset/@elvavia-com/reader-xml-entity/dist/index-delimobi-android.html#current"
        val IMAGE = byteArrayOf(1, 2, 3, 4)
        const val ENTITY = "<entity><title>Alpha</title><text>First story.</text><image src=\"a.jpg\">Alpha photo</image></entity>"
        /**
         * The archive's toc.json: one section with one link, to entity 1.
         */
        val TOC = JSONArray().put(JSONObject().put("title", "Monde").put("children", JSONArray()
            .put(JSONObject().put("title", "Alpha").put("entityId", "1")))).toString()

        /**
         * Builds one entity of index.xml. On a 100 x 200 page it has an optional 50 x 40 image
         * zone and a 100 x 60 text zone, so an article with an image covers 8000 of 20000.
         */
        private fun article(id: String, type: String, section: String, page: Int, image: Boolean) = """
            <entity><entityMetadata><identifier>$id</identifier><type>$type</type><title>T$id</title><section>$section</section></entityMetadata>
            ${if (image) """<item><type>image</type><zones><zone page="$page" pageWidth="100" pageHeight="200" width="50" height="40"/></zones></item>""" else ""}
            <item><type>text</type><zones><zone page="$page" pageWidth="100" pageHeight="200" width="100" height="60"/></zones></item></entity>"""

        /** A 3-page .dly of the archive library stand-in, activated for this device, whose pages 1 and 2 hold articles (the second section begins mid-page 1). */
        fun writeDly(file: File, ltr: Boolean) {
            // Three blank pages, saved to memory with PDFBox.
            val pdf = ByteArrayOutputStream().also { out -> PDDocument().use { d -> repeat(3) { d.addPage(PDPage()) }; d.save(out) } }
            // Entities 1 to 3 share page 1 and entity 4 is on page 2; entity 2 has type ad.
            val index = "<index>" + article("1", "story", "Monde", 1, true) + article("2", "ad", "Monde", 1, false) +
                article("3", "product", "Sport", 1, false) + article("4", "photoreport", "Sport", 2, true) + "</index>"
            // The article content is a zip nested inside the outer archive, as xmlcontentv3.dat.
            val xml = zip(mapOf("index.xml" to index.toByteArray(), "toc.json" to TOC.toByteArray(),
                "Entities/Entity1.xml" to ENTITY.toByteArray(), "Images/a.jpg" to IMAGE))
            // Signed with this device's signature and an end date far ahead, so the archive counts
            // as activated for this device.
            val drm = JSONObject().put("uid", "doc-a").put("sgn", JSONArray().put(JNICore.deviceSignature)).put("end_date", "2100-01-01T00:00:00Z")
            file.writeBytes(zip(mapOf("dly.json" to JSONObject().put("uid", "doc-a").put("scr", 103).put("ltr", ltr).toString().toByteArray(),
                "document.pdf" to pdf.toByteArray(), "xmlcontentv3.dat" to xml, "drm.json" to drm.toString().toByteArray())))
        }

        /**
         * The bytes are read only after use{} has closed the ZipOutputStream, which writes the
         * zip's central directory; reading earlier would give an incomplete archive.
         */
        private fun zip(entries: Map<String, ByteArray>) = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip -> entries.forEach { (name, bytes) -> zip.putNextEntry(ZipEntry(name)); zip.write(bytes) } }
        }.toByteArray()
    }
}
