/*
 * Switches ReaderActivity between PDF and article reading through the two segment buttons. The
 * click listeners installed by setSegmentControl mark one button as activated, call updateView,
 * and reopen the menu after a delay. clearClickSegmentControl removes those listeners. updateView
 * decides everything from btnPDF.isActivated alone: it sets readingMode and menuId, shows or hides
 * the article fragment, and configures the TOC button. It commits the fragment change immediately
 * and then invalidates the options menu so that the new menuId is used.
 */
package com.elvavia.pdfreader

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import com.elvavia.logger.Logger
import com.elvavia.pdfreader.v7.R

fun ReaderActivity.setSegmentControl(){
    val btnPDF : Button = findViewById(R.id.btnPDF)
    val btnArticle : Button = findViewById(R.id.btnArticle)
    // Both buttons start hidden, and nothing here makes them visible again.
    btnPDF.visibility = View.GONE
    btnArticle.visibility = View.GONE

    // Each listener sets both activation flags before calling updateView, because updateView reads
    // only btnPDF.isActivated to choose the mode.
    btnPDF.setOnClickListener { _ ->
        readerInterface.tapOnAction()
        btnPDF.isActivated = true
        btnArticle.isActivated = false
        singleTapIsPossible = true
        updateView()
        // The menu is toggled 500 ms later on the current thread's looper, after updateView has
        // swapped the fragments.
        Handler().postDelayed({
            readerMenuDelegateImpl.toggleMenu(true)
        }, 500)
    }
    btnArticle.setOnClickListener { _ ->
        readerInterface.tapOnAction()
        btnArticle.isActivated = true
        btnPDF.isActivated = false
        singleTapIsPossible = true
        updateView()
        Handler().postDelayed({
            readerMenuDelegateImpl.toggleMenu(true)
        }, 500)
    }
}

fun ReaderActivity.clearClickSegmentControl() {
    val btnPDF : Button = findViewById(R.id.btnPDF)
    val btnArticle : Button = findViewById(R.id.btnArticle)
    btnPDF.setOnClickListener(null)
    btnArticle.setOnClickListener(null)
}


/**
 * count only decides whether a suffix is added; any value above -1 appends numberOfEntity in
 * parentheses, so with 12 entities the title gets "(12)" appended.
 */
fun ReaderActivity.setArticleSegmentTitle(count:Int = -1){
    val btnArticle : Button = findViewById(R.id.btnArticle)

    var title = getString(R.string.READER_SEGMENTCONTROL_ARTICLE)
    if (count > -1) title += "(${numberOfEntity})"
    btnArticle.text = title
}

fun ReaderActivity.updateView() {
    val fragTransaction = supportFragmentManager.beginTransaction()
    // The bar container is emptied on every switch, and the visible fragment is left to fill it.
    findViewById<RelativeLayout>(R.id.bar_container).removeAllViews()

    val tocButton = findViewById<Button>(R.id.toc)

    // The listener is replaced on each call: JSON opens TocActivity with the article fragment's
    // entity to restore, PAGE jumps the PDF fragment to the archive's tocPage, and NONE does
    // nothing.
    tocButton.setOnClickListener {
        when(tocType) {
            TocType.JSON -> {
                Logger.summary()
                val intent = Intent(this, TocActivity::class.java)
                intent.putExtra("entity", fragarticle?.entityToRestore)
                startActivity(intent)
            }
            TocType.PAGE -> {
                Logger.summary()
                fragpdf?.setPageIndex(readerInterface.archiveProvider()!!.tocPage)
            }
            else -> {}
        }
    }
    // The TOC button defaults to hidden and is shown only in PDF mode with a tocType other than
    // NONE, or in article mode with JSON.
    tocButton.visibility = View.INVISIBLE

    if (findViewById<Button>(R.id.btnPDF).isActivated) {
        this.readingMode = ModeType.PDF
        Logger.definePdfReadingMode()
        setArticleSegmentTitle(this.numberOfEntity)
        menuId = com.elvavia.pdfreader.v7.R.menu.pdf_menu
        // fragarticle and fragpdf must already exist, or the !! throws.
        fragTransaction.hide(fragarticle!!)
        fragpdf!!.onResume()
        if (tocType != TocType.NONE) {
            tocButton.visibility = View.VISIBLE
        }
    } else {
        this.readingMode = ModeType.ARTICLE
        Logger.defineArticleReadingMode()
        setArticleSegmentTitle()
        menuId = com.elvavia.pdfreader.v7.R.menu.article_menu
        fragTransaction.show(fragarticle!!)
    }
    // RXE TOC Button
    if (!findViewById<Button>(R.id.btnPDF).isActivated && tocType == TocType.JSON)
    {
        tocButton.visibility = View.VISIBLE
    }
    // Now, so that the fragments resumed next already see which one is hidden (the hidden one must not set its bar).
    fragTransaction.commitNow()
    invalidateOptionsMenu()
}
