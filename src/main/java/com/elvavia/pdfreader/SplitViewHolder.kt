/*
 * Holds the views of one grid cell, looked up once when the holder is built, and tracks whether
 * the cell is marked for deletion. Setting isSelected shows or hides the mask view, and the mark
 * is stored alongside it.
 */
package com.elvavia.pdfreader

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.elvavia.pdfreader.v7.R

class SplitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var identifier = ""

    var label: TextView? = null
    var thumbnail: ImageView? = null
    var favImg: ImageView? = null
    var mask: RelativeLayout? = null

    init {
        label = itemView.findViewById(R.id.label)
        thumbnail = itemView.findViewById(R.id.thumbnail)
        favImg = itemView.findViewById(R.id.fav)
        mask = itemView.findViewById(R.id.mask)
    }

    private var selected = false
    var isSelected: Boolean
        get(){return selected}
        set(value) {
            if (value) {
                mask?.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the mask's space in the layout.
                mask?.visibility = View.INVISIBLE
            }
            selected = value
        }
}
