/*
 * Holds the text view of one section row, looked up once when the holder is built.
 */
package com.elvavia.pdfreader.articlefragment

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.elvavia.pdfreader.v7.R

class SectionViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    var textView: TextView = itemView.findViewById(R.id.text)
}
