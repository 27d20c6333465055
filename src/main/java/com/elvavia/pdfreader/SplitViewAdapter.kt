/*
 * Feeds the grid from SplitViewDelegate: the count, label and image of each cell come from it for
 * the current type. toDelete holds the positions marked for deletion, and those cells show their
 * mask. When a cell is recycled, its bitmap is freed and a white placeholder takes its place.
 */
package com.elvavia.pdfreader

import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elvavia.pdfreader.delagate.SplitViewDelegate
import com.elvavia.pdfreader.v7.R

class SplitViewAdapter(val delegate: SplitViewDelegate): RecyclerView.Adapter<SplitViewHolder>() {

    /**
     * Passed to getImageFor as the requested thumbnail size.
     */
    private val thumbnailSize = 250
    /**
     * Positions in the current type's list. The activity clears it on a tab switch and after
     * deletion.
     */
    var toDelete: ArrayList<Int> = arrayListOf()
    /**
     * The activity changes this and then calls notifyDataSetChanged, since the count and every
     * cell depend on it.
     */
    var type = SplitViewType.ALL

    override fun getItemCount(): Int = delegate.collectionSize(type)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SplitViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_splitview, parent, false)
        return SplitViewHolder(view)
    }

    override fun onBindViewHolder(holder: SplitViewHolder, position: Int) {
        holder.label?.text = delegate.getLabelAt(position, type)
        delegate.getImageFor(holder, position, thumbnailSize, type)
        // Holders are reused, so the mark is reset first and then set only for positions in
        // toDelete.
        holder.isSelected = false
        if (toDelete.contains(position)) holder.isSelected = true
    }

    /**
     * Toggles the mark. For example, tapping position 3 twice adds it and then removes it, and
     * each tap redraws only cell 3.
     */
    fun selectBookmarkToDelete(position: Int) {
        if (toDelete.contains(position)) toDelete.remove(position)
        else toDelete.add(position)
        notifyItemChanged(position)
    }

    fun clearBookmarkToDelete() {
        toDelete.clear()
    }

    /**
     * Frees the bitmap behind the cell's image only when it is a BitmapDrawable and not already
     * recycled.
     */
    private fun recycleThumbnail(holder: SplitViewHolder) {
        val drawable = holder.thumbnail?.drawable
        if (drawable != null) {
            val bmdrawable = drawable as? BitmapDrawable
            if (bmdrawable != null) {
                val bm = bmdrawable.bitmap
                if (bm != null && !bm.isRecycled) {
                    bm.recycle()
                }
            }
        }
    }

    /**
     * The image is detached after its bitmap is freed, and the white background stands in until
     * the next image arrives.
     */
    override fun onViewRecycled(holder: SplitViewHolder) {
        super.onViewRecycled(holder)
        recycleThumbnail(holder)
        holder.thumbnail?.setImageDrawable(null)
        holder.thumbnail?.setBackgroundResource(R.drawable.rect_white)
    }
}
