/*
 * Drives the reader activity in PDF mode under Robolectric, reached the way the app reaches it.
 * Documents arrive either as catalog downloads, or as archives fetched and activated through the
 * main page's JavaScript bridge, after which MainActivity starts the reader. Each test builds its
 * PDFs with PDFBox in pdf(), writes them into the folder given to StandInServer, and opens them
 * with open() or readDly(), both ending in start(), which also keeps the loading screen intent.
 * The reader controller sits in a nullable field, so close(), called by tests and again by @After,
 * tears the activity down at most once. Assertions read labels, preferences, the bookmarks CSV and
 * the logged events.
 */
package com.elvavia.pdfreader

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import com.elvavia.datamanager.CatalogManager
import com.elvavia.datamanager.Document
import com.elvavia.datamanager.urlDocumentWith
import com.elvavia.delimobi.MainActivity
import com.elvavia.delimobi.MatomoLogger
import com.elvavia.delimobi.ReaderImpl
import com.elvavia.delimobi.WebViewWrapper
import com.elvavia.logger.Logger
import com.pspdfkit.configuration.page.PageLayoutMode
import io.reactivex.plugins.RxJavaPlugins
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDPageLabelRange
import org.apache.pdfbox.pdmodel.common.PDPageLabels
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** The reader in PDF mode, started as the app starts it, on PDFs (and a .dly holding one) that the tests write. */
@RunWith(RobolectricTestRunner::class)
class PdfReaderTest {
    /**
     * Root for the files that downloads and archives fetch; fresh for each test.
     */
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var main: MainActivity
    /**
     * Null when no reader is open, so a close() after the test's own close() does nothing.
     */
    private var reader: ActivityController<ReaderActivity>? = null
    /**
     * The intent the last started reader launched: its loading screen.
     */
    private lateinit var loading: Intent

    @Before
    fun startApp() {
        // Started on the test folder before MainActivity, so files written there can be fetched by
        // the downloads.
        StandInServer.start(tmp.root)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun closeReader() = close()

    @Test
    fun opensAPdfAtItsFirstPageThenAtTheLastPageRead() {
        val document = download(pdf(3))
        var activity = open(document)
        // The first thing a reader starts is the loading screen.
        assertEquals(LoadingReaderActivity::class.java.name, loading.component!!.className)
        val splash = Robolectric.buildActivity(LoadingReaderActivity::class.java, loading).setup().get()
        // Sleeps in real time, not looper time, so the splash must finish on its own within 1.2 s
        // of wall-clock time.
        Thread.sleep(1200)
        assertTrue(splash.isFinishing)
        // The title joins pub_title "Pub" and doc_title "7" from the catalog entry.
        assertEquals("Pub n°7", activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals("Page 1", label(activity))
        assertTrue(shownPage(activity).width > 0)
        // Index 2 is page 3; reopening the same document must come back there.
        activity.fragpdf!!.setPageIndex(2, false)
        close()
        activity = open(document)
        assertEquals(2, activity.fragpdf!!.pageIndex)
        assertEquals("Page 3", label(activity))
    }

    @Test
    fun opensAnActivatedDlyWithItsPasswordAtTheLastPageWhenRightToLeftAndLogsThePage() {
        // The PDF is encrypted with the user password given as pdf_password, and ltr false makes
        // the document right-to-left.
        val activity = readDly(JSONObject().put("uid", "doc_41").put("ltr", false).put("pdf_password", "secret"), pdf(3, "secret"))
        assertEquals(3, activity.fragpdf!!.document!!.pageCount)
        // A right-to-left document opens on index 2 of 3, which is its first page, so the label
        // reads Page 1.
        assertEquals(2, activity.fragpdf!!.pageIndex)
        assertEquals("Page 1", label(activity))
        // In the logged event the uid's underscore shows as ++, the same separator the event uses
        // between its parts.
        assertTrue(events().any { it.contains(" reader doc++41 open++page++1++ ") })
    }

    @Test
    fun summaryButtonGoesToTheArchiveSummaryPage() {
        // summary 2 is the page index the summary button goes to.
        val activity = readDly(JSONObject().put("uid", "doc-42").put("summary", 2), pdf(4))
        val toc = activity.findViewById<Button>(R.id.toc)
        assertEquals(View.VISIBLE, toc.visibility)
        toc.performClick()
        // Index 2, labelled Page 3.
        assertEquals(2, activity.fragpdf!!.pageIndex)
        assertEquals("Page 3", label(activity))
    }

    @Test
    fun tapTogglesTheBarsAFlingHidesThemAndBackClosesTheReader() {
        val activity = open(download(pdf(2)))
        val topBar = activity.findViewById<View>(R.id.topBar)
        // The bars start hidden.
        assertEquals(View.INVISIBLE, topBar.visibility)
        // A tap at one point shows the top bar.
        touch(activity, 160f to 200f)
        assertEquals(View.VISIBLE, topBar.visibility)
        // A horizontal swipe from 200 to 40 px, followed by a 1.2 s wait, hides the bar again.
        touch(activity, 200f to 200f, 120f to 200f, 40f to 200f)
        idle(1200)
        assertEquals(View.INVISIBLE, topBar.visibility)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        close()
        // Closing the reader clears the file the bridge handed it.
        assertEquals(null, ReaderImpl.uriFile)
    }

    @Test
    fun draggingTheSliderShowsTheLabelAndReleasingTurnsThePage() {
        val activity = open(download(pdf(3)))
        val seekBar = activity.findViewById<SeekBar>(R.id.seekBar)
        val slider = shadowOf(seekBar).onSeekBarChangeListener
        // The listener is driven by hand, as a user drag would drive it: the label follows the
        // progress while dragging, but the page turns only on release.
        seekBar.progress = 50
        slider.onProgressChanged(seekBar, 50, true)
        // Progress 50 is shown as Page 2 of the three pages, without moving the PDF yet.
        assertEquals("Page 2", label(activity))
        assertEquals(0, activity.fragpdf!!.pageIndex)
        slider.onStopTrackingTouch(seekBar)
        assertEquals(1, activity.fragpdf!!.pageIndex)
    }

    @Test
    fun bookmarksArePerPageKeptInTheFileAndFoundAgainForTheirDocumentOnly() {
        val first = download(pdf(3))
        var activity = open(first)
        // Two bookmark taps on page 0 leave a single row for it, as the file check below shows.
        shadowOf(activity).clickMenuItem(R.id.bookmark)
        shadowOf(activity).clickMenuItem(R.id.bookmark)
        activity.fragpdf!!.setPageIndex(2, false)
        shadowOf(activity).clickMenuItem(R.id.bookmark)
        val uid = activity.fragpdf!!.document!!.uid
        // Each row is the document uid, then the bookmark name and the page index, comma
        // separated.
        val rows = bookmarksFile().readLines()
        assertEquals(listOf(",Bookmark 0,0", ",Bookmark 2,2"), rows.map { it.substringAfter(uid) })
        close()
        // A second document sees none of the first document's bookmarks.
        activity = open(download(pdf(2)))
        assertEquals(0, bookmarkedPages(activity).size)
        shadowOf(activity).clickMenuItem(R.id.bookmark)
        // Its bookmark is appended, leaving the first document's two rows untouched at the top.
        assertEquals(rows, bookmarksFile().readLines().take(2))
        close()
        // Reopening the first document reads its pages 0 and 2 back from the file.
        assertEquals(listOf(0, 2), bookmarkedPages(open(first)))
    }

    @Test
    fun splitViewShowsThePagesAndBookmarksGoesToOneAndDeletesThem() {
        val activity = open(download(pdf(3)))
        // The bookmark goes on index 1, so going to it from the list shows up as a page change.
        activity.fragpdf!!.setPageIndex(1, false)
        shadowOf(activity).clickMenuItem(R.id.bookmark)
        activity.findViewById<View>(R.id.splitview).performClick()
        var split = splitView(activity)
        val grid = split.findViewById<RecyclerView>(R.id.recyclerView)
        // The grid first shows all three pages.
        assertEquals(3, grid.adapter.itemCount)
        // Thumbnails render in the background; this waits up to 100 rounds of 50 ms of looper time
        // for position 0.
        repeat(100) { if (thumbnail(grid) == null) idle(50) }
        assertTrue(thumbnail(grid)!!.width > 0)
        // The bookmarks tab lists only the one bookmarked page.
        split.findViewById<Button>(R.id.btnBookmark).apply { assertTrue(isEnabled) }.performClick()
        assertEquals(1, grid.adapter.itemCount)
        // Choosing it sends the reader to index 1 and closes the split view.
        split.onItemClick(0)
        assertEquals(1, activity.fragpdf!!.pageIndex)
        assertTrue(split.isFinishing)
        activity.findViewById<View>(R.id.splitview).performClick()
        split = splitView(activity)
        split.findViewById<Button>(R.id.btnBookmark).performClick()
        // Edit mode, select the first bookmark, then delete: the bookmark leaves both the document
        // and the CSV file.
        shadowOf(split).clickMenuItem(R.id.edit)
        split.onItemClick(0)
        shadowOf(split).clickMenuItem(R.id.delete)
        assertEquals(0, bookmarkedPages(activity).size)
        assertEquals(0, bookmarksFile().readLines().size)
    }

    @Test
    fun bookmarksMarkedInTheSplitViewAreStillDeletedAfterItCameBackFromTheBackground() {
        val activity = open(download(pdf(2)))
        shadowOf(activity).clickMenuItem(R.id.bookmark)
        activity.findViewById<View>(R.id.splitview).performClick()
        val controller = Robolectric.buildActivity(SplitViewActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val split = controller.get()
        split.findViewById<Button>(R.id.btnBookmark).performClick()
        shadowOf(split).clickMenuItem(R.id.edit)
        split.onItemClick(0)
        // The split view goes through the background between selecting and deleting, and the
        // selection must survive.
        controller.pause().stop().restart().resume()
        shadowOf(split).clickMenuItem(R.id.delete)
        assertEquals(0, bookmarkedPages(activity).size)
    }

    @Test
    fun theSplitViewStartedWithoutAReaderStillSwitchesTabs() {
        // Started with no intent and no reader behind it, the split view must still switch tabs.
        val split = Robolectric.buildActivity(SplitViewActivity::class.java).setup().get()
        val bookmarks = split.findViewById<Button>(R.id.btnBookmark)
        bookmarks.performClick()
        assertTrue(bookmarks.isActivated)
    }

    @Test
    fun aPageThatFailsToRenderOnlyMissesItsThumbnailInTheSplitView() {
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { errors += it } // where RxJava sends an error nothing handled, which ends the app
        try {
            // The third page is damaged: its box has no width.
            val damaged = ByteArrayOutputStream().also { out -> PDDocument.load(pdf(3)).use { it.getPage(2).mediaBox = PDRectangle(0f, 792f); it.save(out) } }
            val activity = open(download(damaged.toByteArray()))
            activity.findViewById<View>(R.id.splitview).performClick()
            val grid = splitView(activity).findViewById<RecyclerView>(R.id.recyclerView)
            // About a second of rendering time, so the damaged page is attempted before the
            // checks.
            repeat(50) { Thread.sleep(20); idle() }
            repeat(200) { if (thumbnail(grid) == null) { Thread.sleep(20); idle() } }
            // No error reached the RxJava handler, and the first page's thumbnail still rendered.
            assertEquals(listOf<Throwable>(), errors)
            assertTrue(thumbnail(grid)!!.width > 0)
        } finally {
            // Restores RxJava's default handler so later tests run with it.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun aRightToLeftDlyLoadedOnceTheReaderIsShownLabelsItsMirroredPage() {
        val activity = readDly(JSONObject().put("uid", "doc-44").put("ltr", false), pdf(3))
        // The PDF SDK reports the document loaded once it has read it, which may be after the reader is shown.
        activity.fragpdf!!.run { onDocumentLoaded(document!!) }
        // After the late callback the label is still computed against the mirrored page: index 2
        // of 3 shows Page 1.
        assertEquals("Page 1", label(activity))
    }

    @Test
    fun aSettingsChoiceIsSavedAndRebuildsThePdfWithIt() {
        val activity = open(download(pdf(3)))
        val old = activity.fragpdf!!
        old.setPageIndex(1, false)
        // The settings picker opens from the menu and stays open after the choice.
        shadowOf(activity).clickMenuItem(R.id.option)
        val picker = activity.findViewById<View>(R.id.settingsMode)
        assertEquals(View.VISIBLE, picker.visibility)
        // Finds the Button whose text is DOUBLE anywhere inside the picker.
        button(picker, "DOUBLE").performClick()
        idle()
        assertEquals("DOUBLE", activity.getSharedPreferences("READER", Context.MODE_PRIVATE).getString("LAYOUT_MODE", null))
        // The choice rebuilds the PDF fragment rather than changing the old one.
        assertNotSame(old, activity.fragpdf)
        assertEquals(PageLayoutMode.DOUBLE, activity.fragpdf!!.configuration.layoutMode)
        // Index 1 is kept. In double layout page 1 stands alone, so index 1 pairs with index 2,
        // giving Pages 2 - 3.
        assertEquals("Pages 2 - 3", label(activity))
        assertEquals(View.VISIBLE, picker.visibility)
    }

    @Test
    fun searchListsTheMatchesGoesToTheChosenOneAndClearsAndCloses() {
        val activity = open(download(pdf(3)))
        shadowOf(activity).clickMenuItem(R.id.search)
        val search = activity.findViewById<ViewGroup>(R.id.searchModularView)
        assertEquals(View.VISIBLE, search.visibility)
        val field = activity.findViewById<EditText>(R.id.pspdf__search_edit_text_modular)
        // Only page 2 contains the text number 2, so exactly one result is listed.
        field.setText("number 2")
        // The result list is the single ListView directly inside the search view.
        val results = (0 until search.childCount).map { search.getChildAt(it) }.filterIsInstance<ListView>().single()
        assertEquals(1, results.adapter.count)
        results.performItemClick(null, 0, 0)
        idle()
        assertEquals(1, activity.fragpdf!!.pageIndex)
        // The match is highlighted on the page shown.
        assertTrue(highlighted(shownPage(activity)))
        val clear = activity.findViewById<Button>(R.id.search_clear_btn)
        assertEquals(View.VISIBLE, clear.visibility)
        clear.performClick()
        // Clear empties the field and hides its own button.
        assertEquals("", field.text.toString())
        assertEquals(View.GONE, clear.visibility)
        activity.findViewById<Button>(R.id.cancel).performClick()
        assertEquals(View.GONE, search.visibility)
    }

    @Test
    fun aTappedLinkIsLoggedAndFollowed() {
        // Page 1 carries a link annotation over its whole media box.
        val activity = readDly(JSONObject().put("uid", "doc-43"), pdf(2, link = "https://link.example/"))
        // A tap anywhere on page 1 hits the link, which opens the URI and is logged, while the
        // bars stay hidden.
        touch(activity, 160f to 200f)
        assertEquals(Uri.parse("https://link.example/"), shadowOf(activity).nextStartedActivity.data)
        // The event names the document, then the page as page_1, then the link.
        assertTrue(events().any { it.endsWith(" reader doc-43 outlink++page_1++https://link.example/ null") })
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.topBar).visibility)
    }

    @Test
    fun theFirstOpeningAsksOnceForTheHelpWhichClosesAndLogsItsLastPage() {
        val activity = open(download(pdf(1)))
        // A first opening shows a question dialog, whose positive button opens the help.
        val question = ShadowDialog.getLatestDialog() as AlertDialog
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        val help = Robolectric.buildActivity(HelpActivity::class.java, intent).setup().get()
        val page = "@elvavia-com/pdf-reader-help/iframe_navigation.html"
        assertEquals("file:///android_asset/$page", shadowOf(help.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        // The bundled help page calls hasReachedLastPage(); the test calls it directly because no
        // script runs.
        assertTrue(help.assets.open(page).reader().readText().contains("hasReachedLastPage()"))
        help.hasReachedLastPage()
        // Reaching the end of the help logs a tutorial_complete event.
        assertTrue(events().last().contains(" reader tutorial tutorial_complete "))
        help.closeHelp()
        assertTrue(help.isFinishing)
        close()
        open(download(pdf(1)))
        // No new dialog on the next opening: the latest one is still the first question.
        assertEquals(question, ShadowDialog.getLatestDialog())
    }

    @Test
    fun labelsFollowThePdfPageLabelsAndTheDoubleLayoutKeepsTheFirstAndLastPagesAlone() {
        // Double layout is stored before the reader opens, so it applies from the first page.
        main.getSharedPreferences("READER", Context.MODE_PRIVATE).edit().putString("LAYOUT_MODE", "DOUBLE").commit()
        val activity = open(download(pdf(4, labels = true)))
        // Labels run i, ii, then 1, 2, and the first page stands alone.
        assertEquals("Page i", label(activity))
        activity.fragpdf!!.setPageIndex(1, false)
        // Index 1 is paired with index 2, labelled ii and 1.
        assertEquals("Pages ii - 1", label(activity))
        activity.fragpdf!!.setPageIndex(3, false)
        // The last page, index 3, stands alone.
        assertEquals("Page 2", label(activity))
    }

    private fun label(activity: ReaderActivity) = activity.findViewById<TextView>(R.id.page).text.toString()

    /** The bitmap of the page the PDF fragment shows. */
    private fun shownPage(activity: ReaderActivity) = ((activity.fragpdf!!.view as ViewGroup).getChildAt(0) as RecyclerView)
        .let { it.findViewHolderForAdapterPosition((it.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())!! }
        .let { ((it.itemView as ImageView).drawable as BitmapDrawable).bitmap }

    /** Some yellowish pixel: a highlight over the white page and black text. */
    private fun highlighted(page: Bitmap) = (0 until page.width step 2).any { x ->
        (0 until page.height step 2).any { y -> page.getPixel(x, y).let { (it shr 16 and 255) > 200 && (it shr 8 and 255) > 200 && (it and 255) < 180 } }
    }

    /**
     * The CSV file under the app's files folder, where bookmarks persist from one reader to the
     * next.
     */
    private fun bookmarksFile() = File(main.filesDir, "ElvaviaBookmarksProvider.csv")

    /**
     * Page indexes of the open document's bookmarks, sorted whatever order they were added in.
     */
    private fun bookmarkedPages(activity: ReaderActivity) = activity.fragpdf!!.document!!.bookmarkProvider.bookmarks.map { it.pageIndex }.sorted()

    /**
     * Null until the holder at position 0 has a drawn bitmap, which callers poll for.
     */
    private fun thumbnail(grid: RecyclerView) =
        ((grid.findViewHolderForAdapterPosition(0) as SplitViewHolder).thumbnail?.drawable as BitmapDrawable?)?.bitmap

    /**
     * Builds the split view from the intent the reader just started, then drains the looper so its
     * list fills.
     */
    private fun splitView(activity: ReaderActivity): SplitViewActivity {
        val split = Robolectric.buildActivity(SplitViewActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        idle()
        return split
    }

    /**
     * Searches depth-first for a Button with the given text. A leaf that is not a Button throws on
     * the ViewGroup cast, and a group with no match throws from firstNotNullOf. runCatching turns
     * both into null so the search moves on, and only a miss at the root throws.
     */
    private fun button(root: View, text: String): View = if (root is Button && root.text == text) root
        else (root as ViewGroup).let { group -> (0 until group.childCount).firstNotNullOf { runCatching { button(group.getChildAt(it), text) }.getOrNull() } }

    /**
     * Events of the last registered logger of that type, copied with toList.
     */
    private fun events() = Logger.dataloggers.filterIsInstance<MatomoLogger>().last().tracker.events.toList()

    /**
     * Runs due tasks and advances the looper clock by ms; with 0 it runs only the tasks already
     * due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A tap at one point, or a swipe through several, then the time a tap takes to be confirmed. */
    private fun touch(activity: ReaderActivity, vararg points: Pair<Float, Float>) {
        // Events are 10 ms apart: three points give a DOWN at 0 ms, MOVEs at 10 and 20 ms, and the
        // UP at 30 ms.
        val start = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            activity.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10L, action, x, y, 0))
        }
        val (x, y) = points.last()
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start + points.size * 10L, MotionEvent.ACTION_UP, x, y, 0))
        idle(500)
    }

    /** The app downloads the PDF as a URL document of its catalog. */
    private fun download(pdf: ByteArray): Document {
        // Each document gets a new id, and its file name follows that id.
        val id = nextId++
        File(tmp.root, "www.company.example/$id.pdf").apply { parentFile.mkdirs() }.writeBytes(pdf)
        // Creates the catalog entry with the titles that the reader shows as Pub n°7.
        val document = CatalogManager.getDefault(main).urlDocumentWith(id, JSONObject().put("pub_title", "Pub").put("doc_title", "7"), true)!!
        // The URL's host and path mirror the file just written under the test folder.
        assertTrue(document.downloadURL(URL("https://www.company.example/$id.pdf"), "pdf"))
        // Waits up to 10 s, sleeping 50 ms at a time, until statusValue reaches 2f.
        repeat(200) { if (document.statusValue != 2f) Thread.sleep(50) }
        return document
    }

    /** Reads the document as the bridge does: ReaderImpl starts the reader, whose hook hands it the file. */
    private fun open(document: Document): ReaderActivity {
        // MainActivity starts the reader, and start() builds that intent into the activity.
        main.read(document)
        return start(shadowOf(main).nextStartedActivity)
    }

    /** Makes an archive holding the PDF, then through the web page's bridge the app downloads, activates and reads it. */
    private fun readDly(info: JSONObject, pdf: ByteArray): ReaderActivity {
        // Ids are shared with download(), so archives and PDFs never collide.
        val id = nextId++
        ZipOutputStream(FileOutputStream(File(tmp.root, "drm.example/files/$id.dly").apply { parentFile.mkdirs() })).use { zip ->
            for ((name, bytes) in listOf("dly.json" to info.put("scr", 103).toString().toByteArray(), "document.pdf" to pdf)) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(bytes)
            }
        }
        // A one-byte cover, written where the app fetches this document's small cover.
        File(tmp.root, "docimg.example/phxaf/getcover/logistic-code/c/l-pub-id/1/l-doc-id/$id/profile/cover-small.jpg")
            .apply { parentFile.mkdirs() }.writeBytes(byteArrayOf(1))
        val web = main.findViewById<WebView>(com.elvavia.delimobi.R.id.mainwebview)
        // The object the main page registers as Android, called here as the page's script would
        // call it.
        val bridge = shadowOf(web).getJavascriptInterface("Android") as WebViewWrapper
        // The bridge answers by evaluating JavaScript that carries the device token.
        bridge.defineDeviceToken()
        idle()
        // Reads device_token from the last evaluated script, after turning each \" into a plain
        // quote.
        val token = Regex("\"device_token\":\"([^\"]+)\"").find(shadowOf(web).lastEvaluatedJavascript.replace("\\\"", "\""))!!.groupValues[1]
        // Passes the token back through tokenChange, as the page would.
        bridge.tokenChange(JSONObject().put("token", token).toString())
        val json = JSONObject().put("dly_doc_id", id).put("logistic_code", "c").put("logistic_pub_id", "1")
            .put("logistic_doc_id", "$id").put("pub_title", "Pub").put("doc_title", "7").toString()
        // The first main action fetches the archive.
        bridge.documentMainAction(json)
        val document = CatalogManager.getDefault(main).documentWith(id)!!
        // Waits up to 10 s for statusValue 2f; unlike download(), this drains the main looper
        // between sleeps.
        repeat(200) { if (document.statusValue != 2f) { Thread.sleep(50); idle() } }
        // A second main action on the fetched document opens it.
        bridge.documentMainAction(json)
        return start(shadowOf(main).nextStartedActivity)
    }

    private fun start(intent: Intent): ReaderActivity {
        // Kept so close() can tear the reader down later.
        reader = Robolectric.buildActivity(ReaderActivity::class.java, intent).setup()
        idle()
        // The loading screen intent, kept for the tests that check or run it.
        loading = shadowOf(reader!!.get()).nextStartedActivity
        return reader!!.get()
    }

    private fun close() {
        // Does nothing when no reader is open.
        reader?.pause()?.stop()?.destroy()
        reader = null
    }

    companion object {
        /**
         * Each call takes the next value, so the documents in a test get distinct ids and files.
         */
        private var nextId = 900

        /** A PDF whose pages show "Page number N"; optionally with a password, a link over page 1, labels i, ii, 1, 2... */
        fun pdf(pages: Int, password: String? = null, link: String? = null, labels: Boolean = false): ByteArray {
            val out = ByteArrayOutputStream()
            PDDocument().use { document ->
                for (i in 1..pages) {
                    val page = PDPage().also { document.addPage(it) }
                    PDPageContentStream(document, page).use {
                        it.beginText()
                        it.setFont(PDType1Font.HELVETICA, 24f)
                        // The text sits at (100, 700) points from the bottom-left corner of the
                        // default page, near its top.
                        it.newLineAtOffset(100f, 700f)
                        it.showText("Page number $i")
                        it.endText()
                    }
                    // The link covers the whole media box of page 1, so a tap anywhere on that
                    // page hits it.
                    if (link != null && i == 1) page.annotations.add(PDAnnotationLink().apply {
                        rectangle = page.mediaBox
                        action = PDActionURI().apply { uri = link }
                    })
                }
                // Labels run in lower-case roman from index 0 and in decimals restarting at 1 from
                // index 2: i, ii, 1, 2 for four pages.
                if (labels) document.documentCatalog.pageLabels = PDPageLabels(document).apply {
                    setLabelItem(0, PDPageLabelRange().apply { style = PDPageLabelRange.STYLE_ROMAN_LOWER })
                    setLabelItem(2, PDPageLabelRange().apply { style = PDPageLabelRange.STYLE_DECIMAL })
                }
                // Opening the file needs the user password; the owner password is fixed.
                if (password != null) document.protect(StandardProtectionPolicy("owner", password, AccessPermission()))
                // save() after protect() writes the encrypted file.
                document.save(out)
            }
            return out.toByteArray()
        }
    }
}
