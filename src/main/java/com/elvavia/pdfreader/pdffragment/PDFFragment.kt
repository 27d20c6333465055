/*
 * Hosts a PSPDFKit reader whose document comes from the delegate, either a password-protected dly
 * archive or a plain file URI. It puts that source and the configuration into the fragment
 * arguments before the base class is created. Once the document loads, it resumes at a chosen or
 * stored page and mirrors page indexes for right-to-left archives. Each page change updates the
 * delegate's label, the seek bar and the logger context. Settings changes are written to the
 * "READER" preferences, and the lazy properties read them back, so delegate must be set before
 * onCreate.
 */
package com.elvavia.pdfreader.pdffragment

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.PointF
import android.os.Bundle
import android.support.v7.widget.AppCompatImageButton
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.SeekBar

import com.elvavia.logger.Logger
import com.elvavia.pdfreader.PDFReaderLogger
import com.elvavia.pdfreader.PDFReaderLogger.FileType
import com.elvavia.pdfreader.defineDocContext
import com.elvavia.pdfreader.definePDFViewContext
import com.elvavia.pdfreader.delagate.ReaderActivityDelegate
import com.elvavia.pdfreader.provider.DlyPdfDataProvider
import com.elvavia.pdfreader.v7.R
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.configuration.page.PageFitMode
import com.pspdfkit.configuration.page.PageLayoutMode
import com.pspdfkit.configuration.page.PageScrollDirection
import com.pspdfkit.configuration.page.PageScrollMode
import com.pspdfkit.configuration.theming.ThemeMode
import com.pspdfkit.document.DocumentSource
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.document.datastore.DocumentDataStore
import com.pspdfkit.framework.cy
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.drawable.PdfDrawableProvider
import com.pspdfkit.ui.search.PdfSearchViewModular
import com.pspdfkit.ui.search.SearchResultHighlighter
import com.pspdfkit.ui.settings.SettingsModePicker

import java.lang.ref.WeakReference
import java.util.ArrayList

import kotlin.math.round

class PDFFragment : PdfFragment(), SettingsModePicker.OnModeChangedListener {
    
    private var fileType: FileType = FileType.DLY
    /**
     * Lazy, so the first read needs the fragment attached to an activity; every reader setting
     * below reads and writes this one store.
     */
    internal val prefs: SharedPreferences by lazy { activity!!.getSharedPreferences("READER",Context.MODE_PRIVATE) }
    var highlighter: SearchResultHighlighter? = null
    internal var alldocumentsbookmark: ArrayList<Bookmark> = arrayListOf()
    /**
     * Holds the last index accepted by setPageIndex; 0 means no page was chosen, so
     * onDocumentLoaded falls back to the stored last viewed page.
     */
    internal var defaultPage: Int = 0
    /**
     * Held weakly, but onCreate dereferences it with !!, so its referent must still be alive when
     * the fragment is created.
     */
    internal var delegate: WeakReference<ReaderActivityDelegate>? = null
    var settingsIsOpen = false
    
    /**
     * Any stored value other than "HORIZONTAL" gives vertical; being lazy, each setting is fixed
     * for this instance after its first read, even if a later change is saved.
     */
    internal val pageScrollDirection by lazy { when(prefs.getString("SCROLL_DIRECTION", "HORIZONTAL")){ "HORIZONTAL" -> PageScrollDirection.HORIZONTAL else -> PageScrollDirection.VERTICAL} }
    internal val pageLayoutMode by lazy { when(prefs.getString("LAYOUT_MODE","AUTO")){ "SINGLE" -> PageLayoutMode.SINGLE; "DOUBLE" -> PageLayoutMode.DOUBLE; else -> PageLayoutMode.AUTO} }
    internal val pageScrollMode by lazy { when(prefs.getString("SCROLL_MODE","PER_PAGE")){ "CONTINUOUS" -> PageScrollMode.CONTINUOUS; else -> PageScrollMode.PER_PAGE} }
    internal val themeMode by lazy { when(prefs.getString("THEME_MODE","DEFAULT")){ "NIGHT" -> ThemeMode.NIGHT; else -> ThemeMode.DEFAULT} }
    /**
     * The DOUBLE check comes first, so a double layout on a phone still fits the screen; only
     * non-double layouts on phones fit to width.
     */
    internal val fitMode by lazy { when{ pageLayoutMode == PageLayoutMode.DOUBLE -> PageFitMode.FIT_TO_SCREEN; resources.getBoolean(R.bool.is_smart_phone) -> PageFitMode.FIT_TO_WIDTH;  else -> PageFitMode.FIT_TO_SCREEN} }
	/**
	 * Inflated with the PSPDFKit fragment layout as parent for layout params but not attached
	 * (false); the context must be an Activity.
	 */
	internal val bottomBar by lazy { LayoutInflater.from(context).inflate(R.layout.pdf_bar,((context as Activity).findViewById<FrameLayout>(com.pspdfkit.R.id.pspdf__fragment_layout)),false)}
    override fun getConfiguration(): PdfConfiguration = pdfConfiguration()
    
    /**
     * The base class takes its configuration and document sources from the arguments, so they must
     * be filled before super.onCreate; with no delegate, no source is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        this.retainInstance = false
        val source = delegate?.let {
            return@let when{
                it.get()!!.isDlyArchive() -> {
                    val provider = DlyPdfDataProvider(WeakReference(it.get()!!.archiveProvider()!!))
                    fileType = FileType.DLY
                    val password = provider.password
                    Log.d("Debug Reader", "pass : [hidden]")
                    DocumentSource(WeakReference(provider).get()!!, password)
                }
                else -> {
                    val uri = it.get()!!.fileUri()!!
                    fileType = FileType.PDF
                    DocumentSource(uri)
                }
            }
        }
        var params = Bundle()
		params.putParcelable("PSPDFKit.Configuration", getConfiguration())
		source?.apply { params.putParcelableArray("PSPDFKit.Sources", arrayOf(cy(this))) }
        this.arguments = params
        super.onCreate(savedInstanceState)
        // Restores the settings panel to the state held in settingsIsOpen.
        this.showSettingsMenu(settingsIsOpen)
        this.setSettingsMenuState()

        // Registered as a drawable provider so search results are painted on pages; onDestroy
        // removes it.
        activity?.let { highlighter = SearchResultHighlighter(it).also { h -> addDrawableProvider(h) } }
    }

    override fun onStart() {
        super.onStart()


        if (prefs.getBoolean("READER_FIRST_OPEN", true)) {
			this.popUpHelp()
        }
    }

    override fun onResume() {
        super.onResume()
		// Re-applying the current page goes through the setPageIndex override, which also
		// refreshes the label and seek bar after a resume.
		this.setBottomBarListener(bottomBar)
        this.setPageIndex(pageIndex, false)
    }

    override fun onDocumentLoaded(document: PdfDocument) {
        super.onDocumentLoaded(document)
        PDFReaderLogger.defineDlyWith(if (fileType == FileType.DLY) document.uid else "")
        Logger.defineDocContext(fileType,document.uid)
        // Right-to-left archives open at the last index, e.g. 10 pages gives defaultPage 9.
        if (isRightToLeft()) {
            defaultPage = lastPage()
        }

        var targetPage = defaultPage
        // Only when no page was chosen is the per-document stored page used, with 0 as its
        // default.
        if (this.defaultPage == 0) {
            val dataStorage = DocumentDataStore.getInstance().getDataForDocument(document)
            targetPage = dataStorage.getInt("PSPDFKit.lastViewedPage", defaultPage)
        }

        this.setPageIndex(targetPage, false);

        delegate?.get()?.apply { currentPageLabel(formatLabel(pageIndexForReadingDirection(targetPage))) }
        this.loadBookMarks();
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.option -> this.showSettingsMenu(true)
            R.id.bookmark -> this.addBookmark(pageIndex);
            R.id.search -> this.showSearch()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Clears arguments and listeners, then drops the highlighter, bookmarks and delegate, and
     * unhooks activity views whose listeners reference this fragment.
     */
    override fun onDestroy() {
        this.getArguments()?.clear()
		this.setOnDocumentLongPressListener (null)
        super.onDestroy()


        if(highlighter != null){
            removeDrawableProvider(highlighter as PdfDrawableProvider)
        }
        highlighter = null
        alldocumentsbookmark.clear()
        delegate?.clear()
        delegate = null

        activity?.apply {
            findViewById<SeekBar>(R.id.seekBar)?.setOnSeekBarChangeListener(null)
            findViewById<SettingsModePicker>(R.id.settingsMode)?.setOnModeChangedListener(null);
            findViewById<PdfSearchViewModular>(R.id.searchModularView)?.setSearchViewListener(null)
            findViewById<AppCompatImageButton>(R.id.splitview)?.setOnClickListener(null)
        }
    }

    override fun onPageClick(document: PdfDocument, pageIndex: Int, event: MotionEvent?, pagePosition: PointF?, clickedAnnotation: Annotation?): Boolean {
        val settings = activity?.findViewById<SettingsModePicker>(R.id.settingsMode)
        // A tap while the settings picker is visible only hides it and returns false, skipping
        // annotation handling and the base handler.
        if(settings?.visibility != null && settings.visibility == View.VISIBLE){
            this.showSettingsMenu(false);
            return false;
        }

        if (clickedAnnotation != null){

                // The delegate is told about the tap before the annotation's action runs.
                delegate?.get()?.tapOnAction()

            this.action(clickedAnnotation)
        }
        return super.onPageClick(document, pageIndex, event, pagePosition, clickedAnnotation)
    }

    override fun onPageChanged(document: PdfDocument, pageIndex: Int) {
        super.onPageChanged(document, pageIndex)
        val dataStorage = DocumentDataStore.getInstance().getDataForDocument(document)
        // Same key that onDocumentLoaded reads, so reopening the document resumes here.
        dataStorage.putInt("PSPDFKit.lastViewedPage", pageIndex)
        this.updatePageState(pageIndex)
    }

    override fun setPageIndex(pageIndex: Int, animated: Boolean) {
        // Negative indexes are ignored entirely; otherwise state and views update before the base
        // class moves.
        if (pageIndex > -1) {
            defaultPage = pageIndex
			this.updatePageState(pageIndex)
            super.setPageIndex(pageIndex, animated)
        }
    }

    /**
     * Label and delegate get the reading-direction index, the seek bar the raw one: with 10
     * right-to-left pages, index 2 gives label index 7 and progress round(2/9*100)=22.
     */
    private fun updatePageState(index:Int){
        val pageIndex = this.pageIndexForReadingDirection(index)
        val label = formatLabel(pageIndex)
        delegate?.get()?.apply {
            currentPageLabel(label)
            currentPage(pageIndex, this@PDFFragment)
        }
        val progres = progressForPage(index);
        (context as Activity).findViewById<SeekBar>(R.id.seekBar)?.progress = progres
        Logger.definePDFViewContext(label, getZoomScale(index))
    }

    private fun showSearch() {
        // Needs a loaded document, since it is dereferenced with !!.
        val pdfSearchViewModular = activity?.findViewById<PdfSearchViewModular>(R.id.searchModularView);
        pdfSearchViewModular?.apply {
            setDocument(document!!, getConfiguration());
            setSearchViewListener(PDFFragmentSearch(this@PDFFragment))
            show()
            activity?.findViewById<Button>(R.id.cancel)?.setOnClickListener(SearchHideListener(this));
        }
    }

    internal val pageCount: Int
        get() = if (document == null) 0 else document!!.pageCount

    override fun OnScrollDirectionChange(scrollDirection: PageScrollDirection) {
        // Saved by enum name, the same strings the lazy properties parse back.
        savePrefs("SCROLL_DIRECTION", scrollDirection.name);
    }

    override fun OnPageLayoutChange(pageLayoutMode: PageLayoutMode) {
        savePrefs("LAYOUT_MODE", pageLayoutMode.name);
    }

    /**
     * Screen timeout changes are not stored.
     */
    override fun OnScreenTimeoutChange(screenTimeout: Long) {
    }

    override fun OnScrollModeChange(pageScrollMode: PageScrollMode) {
        savePrefs("SCROLL_MODE", pageScrollMode.name);
    }

    override fun OnThemeChange(themeMode: ThemeMode) {
        savePrefs("THEME_MODE", themeMode.name);
    }

    // Seek bar progress (0-100) for the given page index
    private fun progressForPage(index: Int): Int = round(index.toFloat() / lastPage() * 100).toInt()

    /**
     * Is -1 while no document is loaded.
     */
    internal fun lastPage(): Int = pageCount - 1

    private fun isRightToLeft(): Boolean {
        // Only dly archives can read right-to-left; file URIs are always left-to-right.
        delegate?.get()?.let {
            if (it.isDlyArchive()) {
                return it.archiveProvider()!!.isRightToLeft
            }
        }
        return false
    }

    /**
     * Mirrors the index, e.g. 10 pages maps 0 to 9 and 9 to 0; applying it twice gives back the
     * original index.
     */
    internal fun pageIndexForReadingDirection(indexPage: Int): Int =
        if (isRightToLeft()) lastPage() - indexPage else indexPage
}
