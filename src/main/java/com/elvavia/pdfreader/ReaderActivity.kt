/*
 * Hosts the document reader. onCreate sets up the toolbar, launches the loading screen and
 * registers an app-wide lifecycle listener. The overridden startActivityForResult, fired with
 * request code 9999, resets the fragment manager, wires the PDF and article fragments to one
 * shared delegate, adds both, and picks the initial segment button. Every touch passes through the
 * menu helper's gesture detector before normal dispatch. The lifecycle listener hands providers
 * and delegates to TocActivity and SplitViewActivity as they are created.
 */
package com.elvavia.pdfreader

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.elvavia.logger.Logger
import com.elvavia.pdfreader.articlefragment.ArticleXmlFragment
import com.elvavia.pdfreader.delagate.ReaderDelegate
import com.elvavia.pdfreader.pdffragment.PDFFragment
import com.elvavia.pdfreader.pdffragment.PDFFragmentSplitViewDelegate
import com.elvavia.pdfreader.pdffragment.showSettingsMenu
import com.elvavia.pdfreader.provider.DlyXmlDataProvider
import com.elvavia.pdfreader.v7.R

import java.lang.ref.WeakReference

class ReaderActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; onResume, onPrepareOptionsPanel, dispatchTouchEvent and onDestroy all
     * read it, so none of them may run before onCreate.
     */
    internal lateinit var readerMenuDelegateImpl: ReaderActivityMenuImpl
    /**
     * Supplied from outside and held weakly; every use goes through ?.get()?, so a missing
     * delegate just skips the title, the initial mode and the exit notification.
     */
    var readerDelegate: WeakReference<ReaderDelegate>? = null

    internal var lastInfosForLogger: InfosForLogger? = null
    internal var fragarticle: ArticleXmlFragment? = ArticleXmlFragment()
    internal var readingMode = ModeType.PDF
    /**
     * Both fragments are created with the activity and nulled only in onDestroy; the !! uses
     * elsewhere rely on that.
     */
    internal var fragpdf: PDFFragment? = PDFFragment()

    private val weakContext = WeakReference<ReaderActivity>(this)

    internal var singleTapIsPossible = true

    private var tapHandled = true

    /**
     * One lazy instance, shared by both fragments, the TOC screen and the page reload in onResume.
     */
    internal val readerInterface by lazy { ReaderActivityDelegateImpl(this) }

    /**
     * Inflated by onCreateOptionsMenu.
     */
    internal var menuId = R.menu.pdf_menu

    internal var numberOfEntity = -1

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_reader)

        readerMenuDelegateImpl = ReaderActivityMenuImpl(weakContext.get()!!)

        val toolbar = findViewById<Toolbar>(R.id.toolBar)
        setSupportActionBar(toolbar)
        // The title stays empty when no delegate is set.
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = readerDelegate?.get()?.documentTitle()
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.lecteur_picto_back)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Start loading progress bar
        val intent = Intent(this, LoadingReaderActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Goes through the override below; request code 9999 is what builds the reader fragments,
        // right after the loading screen is launched.
        startActivityForResult(intent, 9999)

        (applicationContext as Application).registerActivityLifecycleCallbacks(cycleLifeListener)

    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {

        // The parent call runs first, so fragment setup happens only after the loading screen has
        // been requested.
        super.startActivityForResult(intent, requestCode)

        if (requestCode == 9999) {
            // clear fragment list from fragment save in saved instance
            clearFragments()

            fragpdf?.delegate = WeakReference(readerInterface)
            fragarticle?.delegate = WeakReference(readerInterface)
            // addFragment skips a fragment already in the manager, and each add goes onto the back
            // stack.
            addFragment(fragpdf as Fragment)
            addFragment(fragarticle as Fragment)

            val pdfbt = findViewById<Button>(R.id.btnPDF)
            val articlebt = findViewById<Button>(R.id.btnArticle)
            // PDF is the default mode; the article button wins only when the delegate asks to open
            // with Rxe.
            pdfbt.isActivated = true

            // open by article mode if has readerXeml
            if (readerDelegate?.get()?.openReaderWithRxe() == true) {
                pdfbt.isActivated = false
                articlebt.isActivated = true
            }

            // Activate segment control buttons
            setSegmentControl()
        }
    }

    override fun onResume() {
        super.onResume()
        readerMenuDelegateImpl.restoreStatusBarStyle()

        //reload page at resume
        if (fragpdf!!.isVisible) {
            // Re-shows the current page only while the PDF fragment is on screen.
            readerInterface.currentPage(readerInterface.currentPage, fragpdf!!)
        }

        updateView()
    }

    override fun onDestroy() {

        (applicationContext as Application).unregisterActivityLifecycleCallbacks(cycleLifeListener)
        lastInfosForLogger = null
        // Tells the external delegate the reader is closing before references are dropped.
        readerDelegate?.get()?.exitReader()
        readerMenuDelegateImpl.destroy()

        // The fragments are destroyed by the fragment manager (they may already be removed, see closeActivity).
        // clear segmentControl button on click
        clearClickSegmentControl()
        // After this, the !! accesses to fragpdf and fragarticle in this class would throw.
        fragpdf = null
        fragarticle = null
        title = null
        setSupportActionBar(null)
        intent = null
        cycleLifeListener = null

        super.onDestroy()
        // Requests a collection only after the parent has finished destroying the activity.
        Runtime.getRuntime().gc()
    }

    override fun onBackPressed() {
        closeActivity()
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(menuId, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsPanel(view: View?, menu: Menu?): Boolean {

        readerMenuDelegateImpl.blockClickWhenPresentOtptions()

        // Hide settings menu if necessary
        fragpdf?.showSettingsMenu(false)
        // Hide fontSize label if necessary
        fragarticle?.hideFontSize()

        // Returning true lets the panel open, after clicks are blocked and the settings and
        // font-size overlays are hidden.
        return true
    }

    override fun onPanelClosed(featureId: Int, menu: Menu?) {
        // Single taps are allowed again once the options panel closes.
        singleTapIsPossible = true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        tapHandled = true
        readerInterface.tapOnAction()

        when (item?.itemId) {
            // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                closeActivity()
            }
            R.id.help -> {
                startActivity(Intent(this, HelpActivity::class.java))
            }
            else -> if (fragarticle != null && !fragarticle!!.isHidden) {
                fragarticle!!.onOptionsItemSelected(item)
            } else {
                fragpdf?.onOptionsItemSelected(item)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private var splitViewDelegate: PDFFragmentSplitViewDelegate? = null

    /**
     * Registered on the Application, so it sees every activity created in the app; only
     * TocActivity and SplitViewActivity are acted on.
     */
    private var cycleLifeListener : ReaderActivityCycleLifeListener? = object : ReaderActivityCycleLifeListener() {
        override fun onActivityCreated(createdActivity: Activity?, savedInstanceState: Bundle?) {
            if (createdActivity is TocActivity) {
                // Requires the article fragment and its provider to exist when the TOC screen
                // opens, or this throws.
                val provider : DlyXmlDataProvider = fragarticle!!.dlyXmlDataProvider!!
                createdActivity.provider = WeakReference(provider)
                createdActivity.changePageDelegate = WeakReference(readerInterface)
            }

            if (createdActivity is SplitViewActivity) {
                // Kept here as well, since the screen holds it only weakly.
                splitViewDelegate = PDFFragmentSplitViewDelegate(fragpdf!!)
                createdActivity.delegate = WeakReference(splitViewDelegate!!)
            }
        }
    }

    /**
     * Removes the fragments only when both are present. It then pops once per back-stack entry,
     * swallowing any errors; each pop uses a null name with POP_BACK_STACK_INCLUSIVE.
     * commitAllowingStateLoss lets this run after the state has been saved.
     */
    private fun clearFragments() {
        val manager = supportFragmentManager
        // remove both fragments if they are already added
        if (manager.fragments.contains(fragpdf)) {
            if (manager.fragments.contains(fragarticle)) {
                val transaction = manager.beginTransaction()
                transaction.remove(fragpdf!!)
                transaction.remove(fragarticle!!)
                transaction.commitAllowingStateLoss()
            }
        }
        // clear back stack
        repeat(manager.backStackEntryCount) {
            try {
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } catch (ex: Exception) {
                // bypass exception
            }
        }
    }

    /**
     * Logs the close, sets the exit animation and clears the fragments, all before finish.
     */
    internal fun closeActivity() {
        Logger.closeReader()
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_down)
        clearFragments()
        finish()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The detector's result is ignored, so every event still reaches the normal dispatch
        // below; this throws if the detector is null.
        if (readerMenuDelegateImpl.gestureDetectorCompat!!.onTouchEvent(event)) {
            // the gesture detector has catched the return as a simple tap
        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * Adds the fragment to the container and to the back stack only when the manager does not hold
     * it yet, using a plain commit.
     */
    internal fun addFragment(frag: Fragment) {
        val manager = supportFragmentManager
        if (!manager.fragments.contains(frag)) {
            val transaction = manager.beginTransaction()
            transaction.add(R.id.container, frag)
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * Unlike addFragment, this does not check whether the manager holds the fragment, and it
     * always records the removal on the back stack.
     */
    internal fun removeFragment(frag: Fragment) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.remove(frag)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Returns NONE unless the document is a DLY archive. It returns JSON when the provider has XML
     * v3 content and a non-empty toc.json. Otherwise it returns PAGE when tocPage is above 0, with
     * a missing provider counting as 0; e.g. tocPage 3 without toc.json gives PAGE.
     */
    internal val tocType: TocType get() {
        var type = TocType.NONE
        if (readerInterface.isDlyArchive()) {
            val provider : DlyXmlDataProvider? = fragarticle?.dlyXmlDataProvider
            if (provider != null && provider.hasXmlV3Content
                && provider.getSubFile("toc.json").isNotEmpty()
            ) {
                type = TocType.JSON
            } else if ((readerInterface.archiveProvider()?.tocPage ?: 0) > 0) {
                type = TocType.PAGE
            }
        }

        return type
    }

}

/**
 * Converts a zero-based index to one-based, e.g. 0 becomes 1; toBase0 reverses it.
 */
internal fun Int.toBase1() = this + 1

internal fun Int.toBase0() = this - 1
