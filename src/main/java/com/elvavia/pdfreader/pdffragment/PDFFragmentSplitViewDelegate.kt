/*
 * Adapts a PDFFragment to SplitViewDelegate so a split view can list either every page or the
 * bookmarks. Each override forwards to a PDFFragment extension. For BOOKMARK, a list position is
 * resolved through the bookmarks sorted by page index; for other types, the position is the page
 * index. Thumbnails come from the archive provider for Dly archives and are otherwise rendered
 * asynchronously, with the holder's identifier keeping a late bitmap out of a rebound holder.
 */
package com.elvavia.pdfreader.pdffragment

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.elvavia.pdfreader.SplitViewHolder
import com.elvavia.pdfreader.SplitViewType
import com.elvavia.pdfreader.delagate.SplitViewDelegate
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.document.PdfDocument
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class PDFFragmentSplitViewDelegate(val fragment: PDFFragment) : SplitViewDelegate {

    override fun collectionSize(type: SplitViewType): Int {
        return fragment.itemCount(type)
    }

    override fun getLabelAt(index: Int, type: SplitViewType): String {
        return fragment.getLabelAt(index, type)
    }

    override fun getImageFor(viewHolder: SplitViewHolder, atIndex: Int, width: Int, type: SplitViewType) {
        fragment.bindHolder(viewHolder, atIndex, width, type)
    }

    override fun goTo(index: Int, type: SplitViewType) {
        fragment.navigateToItem(index, type)
    }

    override fun removeBookMarks(removes: ArrayList<Int>) {
        fragment.removeBookmarks(removes)
    }

    /**
     * Example: bookmarks on pages 7, 2 and 5 sort to 2, 5, 7, so BOOKMARK position 1 opens page
     * index 5; the bookmark must have a page index for the !! to pass.
     */
    private fun PDFFragment.navigateToItem(index: Int, type: SplitViewType) {
        val pageIndex = when (type) {
            SplitViewType.BOOKMARK -> getBookmarksSorted()[index].pageIndex
            else -> index
        }
        setPageIndex(pageIndex!!, false)
        delegate?.get()?.returnToRead()
    }

    /**
     * With no document the bookmark count is zero, because getBookmarksSorted falls back to an
     * empty list.
     */
    private fun PDFFragment.itemCount(type: SplitViewType): Int {
        return when (type) {
            SplitViewType.BOOKMARK -> getBookmarksSorted().size
            else -> pageCount
        }
    }

    fun PDFFragment.getLabelAt(index: Int, type: SplitViewType): String {
        // Both branches go through pageIndexForReadingDirection, bookmarks after being resolved to
        // their own page index.
        val pageIndex = when (type) {
            SplitViewType.BOOKMARK -> pageIndexForReadingDirection(getBookmarksSorted()[index].pageIndex!!)
            else -> pageIndexForReadingDirection(index)
        }
        return formatLabelSimplePage(pageIndex)
    }

    private fun PDFFragment.bindHolder(holder: SplitViewHolder, index: Int, width: Int, type: SplitViewType) {
        // Hidden first so a reused holder drops an earlier page's marker; showBookmarkMark shows
        // it again when it applies.
        holder.favImg?.visibility = View.INVISIBLE
        val pageIndex = when (type) {
            SplitViewType.BOOKMARK -> getBookmarksSorted()[index].pageIndex
            else -> index
        }
        // The identifier lets asynchronous loads check that the holder still shows this page
        holder.identifier = pageIndex.toString()
        // Only one thumbnail source acts: both helpers check isDlyArchive, and neither runs when
        // the host delegate is gone.
        loadArchiveThumbnail(pageIndex!!, holder)
        document?.let { doc ->
            renderThumbnail(doc, pageIndex, holder, width)
        }
        showBookmarkMark(pageIndex, holder, type)
    }

    private fun PDFFragment.showBookmarkMark(pageIndex: Int, holder: SplitViewHolder, type: SplitViewType) {
        val bookmark = getBookmarksSorted().firstOrNull { it.pageIndex == pageIndex }
        // Example: in the ALL list, page 4 gets the marker if any bookmark has page index 4;
        // BOOKMARK rows stay unmarked.
        if (bookmark != null && type == SplitViewType.ALL) {
            holder.favImg?.visibility = View.VISIBLE
        }
    }

    private fun PDFFragment.loadArchiveThumbnail(pageIndex: Int, holder: SplitViewHolder) {
        delegate?.get()?.let {
            if (it.isDlyArchive()) {
                // archiveProvider must be non-null whenever isDlyArchive is true; the thumbnail is
                // read synchronously.
                val thumbnail = it.archiveProvider()!!.getThumbnail(pageIndex)
                if (holder.identifier == pageIndex.toString()) {
                    holder.thumbnail?.setImageBitmap(thumbnail)
                }
            }
        }
    }

    private fun PDFFragment.renderThumbnail(document: PdfDocument, pageIndex: Int, holder: SplitViewHolder, width: Int) {
        delegate?.get()?.let {
            if (!it.isDlyArchive()) {
                val pageSize = document.getPageSize(pageIndex)
                // Example: a 600 by 800 page gives ratio 0.75, so width 300 requests a 300 by 400
                // bitmap.
                val ratio = pageSize.width / pageSize.height
                val single: Single<Bitmap>? = document.renderPageToBitmapAsync(WeakReference(activity).get() as Context, pageIndex, width, (width / ratio).toInt())
                // The bitmap is delivered on the main thread because the callback sets it on a
                // view. A page that fails to render keeps its placeholder.
                single!!.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ThumbnailRenderCallback(this, document, pageIndex, width, holder), Consumer<Throwable> { })
            }
        }
    }

    /**
     * Rebuilt and sorted on every call, and every position the split view passes indexes this
     * order; without a document or bookmark provider the list is empty.
     */
    fun PDFFragment.getBookmarksSorted(): List<Bookmark> {
        return document?.bookmarkProvider?.bookmarks?.sortedWith(compareBy { it.pageIndex }) ?: ArrayList()
    }

    private fun PDFFragment.removeBookmarks(removes: ArrayList<Int>) {
        // Positions are resolved against one snapshot before any removal, so removing positions 0
        // and 1 from bookmarks on pages 2, 5 and 7 removes those on pages 2 and 5.
        val bookmarksSorted = getBookmarksSorted()
        var bookmarks = arrayOf<Bookmark>()
        for (index in removes) {
            bookmarks += bookmarksSorted[index]
        }
        for (bookmark in bookmarks) {
            alldocumentsbookmark.remove(bookmark)
            document?.bookmarkProvider?.removeBookmark(bookmark)
        }
        saveBookMarks()
    }

    /**
     * Sets the bitmap only if the holder's identifier still names the requested page, so a holder
     * rebound during rendering ignores the stale result.
     */
    private class ThumbnailRenderCallback constructor(
            private val fragment: PDFFragment,
            private val document: PdfDocument,
            private val index: Int,
            private val width: Int,
            private val holder: SplitViewHolder) : Consumer<Bitmap> {

        override fun accept(t: Bitmap?) {
            this.setThumbnail(t!!)
        }

        private fun setThumbnail(thumbnail: Bitmap) {
            if (holder.identifier == index.toString()) {
                holder.thumbnail?.setImageBitmap(thumbnail)
            }
        }
    }

}
