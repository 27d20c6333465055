/*
 * Builds the viewer configuration of PDFFragment, keeps the settings picker and page label in step
 * with its layout fields, saves preferences and manages bookmarks. Bookmarks of every document
 * share one list, alldocumentsbookmark, and one CSV file in filesDir. loadBookMarks puts every row
 * into the list but gives the open document's provider only rows tagged with its uid, and
 * saveBookMarks rewrites the file from the whole list, so other documents' rows survive. Both need
 * an open document, and addBookmark saves right after adding. formatLabel uses the same phone and
 * orientation tests as pagePaddingFor.
 */
package com.elvavia.pdfreader.pdffragment

import android.content.Intent
import android.content.res.Configuration
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View
import com.elvavia.logger.Logger
import com.elvavia.pdfreader.HelpActivity
import com.elvavia.pdfreader.addBookMark
import com.elvavia.pdfreader.v7.R
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.configuration.page.PageLayoutMode
import com.pspdfkit.configuration.settings.SettingsMenuItemType
import com.pspdfkit.configuration.theming.ThemeMode
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.ui.settings.SettingsModePicker
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.EnumSet

/*
Produce the PdfConfiguration object with options as wanted:
 - human user settings
 - automatic settings
 */
fun PDFFragment.pdfConfiguration(): PdfConfiguration {

    // Night theme is rendered by inverting the page colors.
    val isNightMode = themeMode == ThemeMode.NIGHT
    // Copy-paste, annotation and form editing, rotation and text selection are all disabled, so
    // the reader is view-only. The first page always shows alone, which formatLabel relies on.
    return PdfConfiguration.Builder()
        .scrollDirection(pageScrollDirection)
        .layoutMode(pageLayoutMode).invertColors(isNightMode).scrollMode(pageScrollMode)
            .fitMode(fitMode)
            .disableCopyPaste()
            .automaticallyGenerateLinks(true)
            .disableAnnotationEditing().disableFormEditing().disableAnnotationRotation()
            .textSelectionEnabled(false)
            .firstPageAlwaysSingle(true)
            .autosaveEnabled(true)
        // Initial padding for smartphones
            .pagePadding(pagePaddingFor()).build()
}

/**
 * Return the page padding for assigning to configuration:
 * none for single-page layouts on smartphones or in portrait, 16 otherwise.
 */
private fun PDFFragment.pagePaddingFor(): Int {
    val orientation = resources.configuration.orientation
    // Examples: SINGLE or AUTO on a phone gives 0 in any orientation, and on a tablet gives 0 in
    // portrait but 16 in landscape. DOUBLE always gives 16.
    val noPadding =
            (pageLayoutMode == PageLayoutMode.AUTO || pageLayoutMode == PageLayoutMode.SINGLE) &&
            (resources.getBoolean(R.bool.is_smart_phone) ||
                    orientation == Configuration.ORIENTATION_PORTRAIT)
    return if (noPadding) 0 else 16
}

/**
 * Put correct config items in SettingsModePicker
 */
fun PDFFragment.setSettingsMenuState() {
    // Only the page layout, transition, scroll direction and theme items are shown. Each control
    // is then set from the same fields that pdfConfiguration reads, so the picker opens on the
    // values in use.
    activity?.findViewById<SettingsModePicker>(R.id.settingsMode)?.let {
        it.setItemsVisibility(EnumSet.of(
            SettingsMenuItemType.PAGE_LAYOUT, SettingsMenuItemType.PAGE_TRANSITION,
            SettingsMenuItemType.SCROLL_DIRECTION, SettingsMenuItemType.THEME
        ))
        it.setScrollMode(pageScrollDirection)
        it.setPageLayoutMode(pageLayoutMode)
        it.setTransitionMode(pageScrollMode)
        it.setThemeMode(themeMode)
    }
}

/**
 * Display or hide settings menu.
 * Attach listener if shown, detach it otherwise.
 */
fun PDFFragment.showSettingsMenu(show: Boolean) {
    // settingsIsOpen is updated even when there is no activity or picker view, so it holds the
    // requested state rather than what is on screen.
    settingsIsOpen = show
    activity?.findViewById<SettingsModePicker>(R.id.settingsMode)?.let {
        // INVISIBLE, unlike GONE, keeps the picker's space in the layout.
        it.visibility = if (show) View.VISIBLE else View.INVISIBLE
        // Passing null detaches the fragment as listener while the menu is hidden.
        it.setOnModeChangedListener(if (show) WeakReference(this).get() else null)
    }
}

/**
 * Generate correct label accordingly to layout mode and page index
 */
fun PDFFragment.formatLabel(pageIndex: Int): String {
    val afterFirstPage = pageIndex > 0
    // Example: with lastPage() at 10, index 9 is not past it because 10 is not above 10, while
    // index 10 is past it and gets a single label.
    val pastLastPage = pageIndex + 1 > lastPage()
    // Page 0, and any page where pageIndex + 1 exceeds lastPage(), has no partner page, so it gets
    // a single-page label.
    if (!afterFirstPage || pastLastPage) { // first or last page is shown alone
        return formatLabelSimplePage(pageIndex)
    }
    val portrait =
        resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    // The label follows configuration.layoutMode, and any mode not listed also gets a single
    // label.
    return when (configuration.layoutMode) {
        PageLayoutMode.DOUBLE -> return formatLabelDoublePage(pageIndex)
        // AUTO uses double labels only on a tablet in landscape, the same case where
        // pagePaddingFor keeps padding.
        PageLayoutMode.AUTO ->
            if (!resources.getBoolean(R.bool.is_smart_phone) && !portrait) formatLabelDoublePage(pageIndex)
            else formatLabelSimplePage(pageIndex)
        PageLayoutMode.SINGLE -> formatLabelSimplePage(pageIndex)
        else -> formatLabelSimplePage(pageIndex)
    }

}

fun PDFFragment.formatLabelDoublePage(pageIndex: Int): String {
    var s = resources.getText(R.string.READER_PAGES).toString()
    document?.let {
        val page1 = it.getPageLabel(pageIndex, true)
        val page2 = it.getPageLabel(pageIndex + 1, true)
        // Example: index 3 gives the READER_PAGES text followed by " <label 3> - <label 4>".
        s += " $page1 - $page2"
    }
    // Without a document, only the bare prefix text is returned.
    return s
}

fun PDFFragment.formatLabelSimplePage(pageIndex: Int): String {
    var s = resources.getText(R.string.READER_PAGE).toString()
    document?.let {
        val page1 = it.getPageLabel(pageIndex, true)
        s += " $page1"
    }
    return s
}

/**
 * Save a string preference and notify the delegate of the configuration change.
 */
fun PDFFragment.savePrefs(key: String, value: String) {

    // We need an Editor object to make preference changes.
    val settings = prefs.edit()
    // apply updates the in-memory preferences at once and writes to disk in the background, so
    // readers of prefs already see the new value when the delegate is notified.
    settings.putString(key, value)
    settings.apply()

    // Every saved string preference triggers changeConfiguration on the delegate, if it is still
    // reachable.
    delegate?.get()?.changeConfiguration()
}

/**
 * Save a boolean preference.
 */
fun PDFFragment.saveFirstRead(key: String, value: Boolean) {

    // We need an Editor object to make preference changes.
    val settings = prefs.edit()
    // Unlike savePrefs, this does not notify the delegate. popUpHelp uses it to clear the
    // first-open flag.
    settings.putBoolean(key, value)
    settings.apply()
}

/**
 * Add a bookmark to the current page.
 */
fun PDFFragment.addBookmark(pageIndex: Int) {
    // Without an open document nothing is added or saved.
    document?.let { doc ->
        val newBookmark = Bookmark("Bookmark $pageIndex", pageIndex)

        // Careful only write if this bookmark is not already existing
        val allBookmarks = doc.bookmarkProvider.bookmarks
        // At most one bookmark per page: if one already exists on this page, the call does
        // nothing.
        val existingBookmark = allBookmarks.firstOrNull {
            it.pageIndex == pageIndex
        }

        if (existingBookmark != null) {
            return
        }

        // The bookmark is added to alldocumentsbookmark first, so saveBookMarks below writes it.
        alldocumentsbookmark.add(newBookmark)

        // The provider gets the bookmark for the open document, and Logger.addBookMark receives
        // the same zero-based page index that also names it, so page index 0 is called Bookmark 0.
        doc.bookmarkProvider.addBookmark(newBookmark)
        Logger.addBookMark(pageIndex)

        // The whole file is rewritten from alldocumentsbookmark, which also holds other documents'
        // bookmarks.
        saveBookMarks()
    }
}

/**
 * Display popup help dialog for a first time installation
 */
fun PDFFragment.popUpHelp() {
    // Without a host activity nothing is shown and the first-open flag stays set, so the prompt
    // can come back on a later call.
    val hostActivity = this.activity ?: return

    val builder = AlertDialog.Builder(hostActivity)
    builder.setMessage("Première utilisation. Voulez-vous consulter l'aide")
            .setPositiveButton(R.string.READER_YES
            ) { dialog, id -> hostActivity.startActivity(Intent(hostActivity,
                    HelpActivity::class.java))
            }
            .setNegativeButton(R.string.READER_NO) { dialog, id -> }
            // Create and show the dialog
    builder.create()
    builder.show()

    // The first-open flag is cleared as soon as the dialog is shown, whichever button is pressed.
    saveFirstRead("READER_FIRST_OPEN", false)
}

/**
 * Load bookmarks from csv
 */
fun PDFFragment.loadBookMarks() {
    val activity = this.activity
    if (activity != null) {
        val directory = activity.filesDir
        if (directory != null) {
            // The path is built the same way as in saveBookMarks, so both functions use one file
            // in filesDir.
            val file = File(directory.path + "/ElvaviaBookmarksProvider" + ".csv")
            if (file != null && file.exists()) {
                // Rows are only read while a document is open, because they are matched against
                // its uid.
                document?.let {
                    readBookmarksFile(file, it)
                }
            }
        }
    }
}

/**
 * Restore bookmarks stored in `file` and linked the given document.
 */
private fun PDFFragment.readBookmarksFile(file: File, document: PdfDocument) {
    // FileReader uses the platform default charset, which on Android is UTF-8.
    val fileReader = BufferedReader(FileReader(file))
    try {
        var line = fileReader.readLine()
        while (line != null) {
            // Lines are handled in file order, so alldocumentsbookmark keeps the order in which
            // the rows were saved.
            val tokens = line.split(",")

            addBookmarkFromRow(tokens, document)
            line = fileReader.readLine()
        }
    } catch (e: IOException) {
        // A read error stops loading, and bookmarks read before it stay added.
        Logger.log(Log.ERROR, "Reading CSV Error!")
    } finally {
        try {
            // close runs whether reading finished or failed, and a failure to close is only
            // logged.
            fileReader.close()
        } catch (e: IOException) {
            Logger.log(Log.ERROR, "Closing fileReader Error!")
        }
    }
}

private fun PDFFragment.addBookmarkFromRow(row: List<String>, document: PdfDocument) {
    if (!row.isEmpty()) {
        // Row layout follows saveBookMarks: uuid column, name, page index.
        val bookmark = Bookmark(row[0], row[1], Integer.parseInt(row[2]))
        // Every row joins alldocumentsbookmark whatever its document, so the next saveBookMarks
        // writes it back.
        alldocumentsbookmark.add(bookmark)
        // Only bookmarks tagged with this document's uid go to its provider
        val isForDocument = bookmark.uuid.substringAfterLast('|') == document.uid
        if (isForDocument) {
            document.bookmarkProvider.addBookmark(bookmark)
        }
    }
}

/**
 * Save all bookmarks manually as csv in a local file
 */
fun PDFFragment.saveBookMarks() {
    val directory = activity?.filesDir
    // Nothing is written without an activity or an open document, since a new row needs the open
    // document's uid for its tag.
    val file = if (directory != null) File(directory.path + "/ElvaviaBookmarksProvider" + ".csv") else null
    if (file != null) {
        document?.let {
            // FileWriter(file) truncates the existing file, so every save is a full rewrite.
            val fileWriter = FileWriter(file)
            try {
                // Example: a new bookmark with uuid u on page index 3 in document abc is written
                // as the row u|abc,Bookmark 3,3.
                for (bookmark in alldocumentsbookmark) {
                    // A new bookmark's uuid column gets "|" plus the current document's uid appended,
                    // which is what the check on load matches; loaded rows keep their own tag.
                    fileWriter.append(if ('|' in bookmark.uuid) bookmark.uuid else bookmark.uuid + "|" + it.uid)
                    fileWriter.append(',')
                    fileWriter.append(bookmark.name)
                    fileWriter.append(',')
                    fileWriter.append(bookmark.pageIndex.toString())
                    fileWriter.append('\n')
                }
            } catch (e: IOException) {
                Logger.log(Log.ERROR, "Writing CSV error!")
            } finally {
                try {
                    // flush and close run even after a write error, so rows appended before the
                    // error stay in the file.
                    fileWriter.flush()
                    fileWriter.close()
                } catch (e: IOException) {
                    Logger.log(Log.ERROR, "Flushing/closing error!")
                }
            }
        }
    }
}
