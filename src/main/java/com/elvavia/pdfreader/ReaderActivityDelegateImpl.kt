/*
 * Links ReaderActivity with its PDF and article fragments. Each fragment reports page changes
 * through currentPage, which moves the other fragment to match, refreshes the PDF/Article buttons,
 * the entity count and the segment title, and sends reading information to the logger. A
 * DLYDataProvider is opened lazily for ".dly" URIs. changeConfiguration replaces the PDF fragment
 * with a new one and keeps its settings state. fileUri must be resolvable whenever the provider is
 * first read.
 */
package com.elvavia.pdfreader

import android.net.Uri
import android.support.v4.app.Fragment
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.elvavia.logger.Logger
import com.elvavia.pdfreader.articlefragment.ArticleXmlFragment
import com.elvavia.pdfreader.delagate.ReaderActivityDelegate
import com.elvavia.pdfreader.pdffragment.PDFFragment
import com.elvavia.pdfreader.provider.DLYDataProvider
import com.elvavia.pdfreader.v7.R
import java.lang.ref.WeakReference

class ReaderActivityDelegateImpl constructor(val activity: ReaderActivity) : ReaderActivityDelegate {

    /**
     * The provider captures fileUri() on first access, so a later change of the reader's URI does
     * not reach it.
     */
    private val dlyDataProviderLazy: Lazy<DLYDataProvider> =
        lazy { DLYDataProvider(WeakReference(fileUri())) }

    private val dlyDataProvider: DLYDataProvider
        get() = dlyDataProviderLazy.value

    /**
     * Throws NullPointerException when the reader delegate reference is unset or cleared, or when
     * it returns no URL.
     */
    override fun fileUri(): Uri = activity.readerDelegate?.get()?.fileUrl()!!

    override fun returnToRead() {
        activity.readerMenuDelegateImpl.toggleMenu(false)
    }

    override fun currentPageLabel(label: String) {
        val pageNumeroTextView: TextView? =
            activity.findViewById(R.id.page)
        pageNumeroTextView?.text = label
    }

    /**
     * PDF fragments report a 0-based index and article fragments a 1-based page, as the
     * toBase1/toBase0 conversions below show.
     */
    internal var currentPage: Int = 0

    override fun currentPage(page: Int, fragment: Fragment) {
        currentPage = page

        if (fragment is PDFFragment) {
            // The hidden article view follows the PDF in the background: PDF index 2 selects
            // article page 3.
            if (activity.fragarticle?.isHidden == true) {
                val base1Page = page.toBase1()
                activity.fragarticle?.setArcticleForPageIndex(
                    page.toBase1()
                )
                updateArticleButtons(base1Page)
            }
        } else if (fragment is ArticleXmlFragment) {
            // Article pages are 1-based reading pages, so article page 5 moves the PDF to the raw
            // index of reading index 4 without animation.
            activity.fragpdf?.let { it.setPageIndex(it.pageIndexForReadingDirection(page.toBase0()), animated = false) }
            updateArticleButtons(page)
        } else {
            println("")
        }

        activity.fragarticle?.run {
            // numberOfEntity always receives a 1-based page, so a PDF index is converted first and
            // an article page is passed unchanged.
            this@ReaderActivityDelegateImpl.activity.numberOfEntity = numberOfEntity(if (fragment is PDFFragment) page.toBase1() else page)
        }

        if (activity.readingMode == ModeType.PDF) {
            activity.setArticleSegmentTitle(activity.numberOfEntity)
        }

        // The dispatch receives the previous information, and its result replaces the stored value
        // for the next call.
        activity.lastInfosForLogger = Logger.dispatchReadingInformationForDataLogger(
            InfosForLogger(
                labelSuffix,
                activity.readingMode,
                !activity.readerMenuDelegateImpl.menuIsOpen,
                activity.fragarticle?.entityToRestore()
            ),
            activity.lastInfosForLogger
        )
    }

    /**
     * Both buttons start hidden and become visible only when the XML data has v3 content. Article
     * is enabled only for pages that have an article. When there is no article fragment, both
     * buttons stay gone.
     */
    private fun updateArticleButtons(base1Page: Int) {
        val btnPdf = activity.findViewById<View>(R.id.btnPDF) as Button
        val btnArticle = activity.findViewById<View>(R.id.btnArticle) as Button

        btnPdf.visibility = View.GONE
        btnArticle.visibility = View.GONE

        activity.fragarticle?.run {
            val dlyDataProvider = dlyXmlDataProvider
            if (dlyDataProvider != null && dlyDataProvider.hasXmlV3Content) {
                btnPdf.visibility = View.VISIBLE
                btnArticle.visibility = View.VISIBLE
            }
            btnPdf.isClickable = true
            val hasArticle = hasArticle(base1Page)
            btnArticle.isEnabled = hasArticle
            btnArticle.isClickable = hasArticle
        }
    }

    override fun archiveProvider(): DLYDataProvider? {
        // The check is a case-insensitive substring match, so "file.DLY" qualifies. A URI without
        // the text returns null and never creates the provider.
        return if (fileUri().toString().contains(".dly", ignoreCase = true))
            dlyDataProvider
        else null
    }

    override fun isDlyArchive(): Boolean {
        return archiveProvider()?.isOpen ?: false
    }

    override fun changeConfiguration() {
        // Clears singleTapIsPossible, so that the next toggleMenu call re-arms taps and does not
        // toggle the bars.
        tapOnAction()
        val fragmentToRemove = activity.fragpdf
        // The delegate is detached before removal, so the old fragment can no longer call back
        // into this object.
        fragmentToRemove?.delegate = null

        activity.removeFragment(activity.fragpdf!!)

        // The settings panel state is read from the old fragment and copied to the new one below.
        val displayedSettings = fragmentToRemove?.settingsIsOpen ?: false

        fragmentToRemove?.apply {
            onDetach()
            onDestroyView()
            onDestroy()
        }

        activity.fragpdf = null
        activity.fragpdf = PDFFragment()
        // A weak reference keeps the new fragment from holding this delegate alive.
        activity.fragpdf?.delegate = WeakReference(this)
        activity.fragpdf?.settingsIsOpen = displayedSettings
        activity.addFragment(activity.fragpdf!!)
    }

    override fun bottomBar(view: View) {
        with(activity.findViewById(R.id.bar_container) as RelativeLayout) {
            removeAllViews()
            addView(view)
        }
    }

    override fun tapOnAction() {
        activity.singleTapIsPossible = false
    }

    /**
     * The entity is always stored. A jump happens only while the article view is hidden:
     * currentPage is called with the article fragment, so the PDF moves to the entity's first
     * page.
     */
    override fun gotoEntity(entityId: String) {
        activity.fragarticle?.run {
            entityToRestore = entityId
            if (isHidden) {
                entityToRestore()?.let {
                    currentPage(it.page.first().toInt(), this)
                }
            }
        }
    }

    /**
     * Drops the first word of the page label and joins the rest without spaces, so "Page 12 / 40"
     * becomes "12/40". An empty label gives "".
     */
    private val labelSuffix: String
        get() {
            val textView = activity.findViewById<View>(R.id.page) as TextView
            return textView.text.split(" ").subList(1, textView.text.split(" ").size).joinToString(separator = "")
        }
}
