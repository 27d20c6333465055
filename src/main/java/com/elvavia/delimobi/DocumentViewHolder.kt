/*
 * Caches the four child views of a document row so the RecyclerView adapter can bind thumbnail,
 * title, info and a progress indicator without repeated lookups.
 */
package com.elvavia.delimobi

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val thumbnail: ImageView
    val title: TextView
    val info: TextView
    val waiting: ProgressBar

    /**
     * Each lookup throws if the layout lacks that id or holds another view type.
     */
    init {
        thumbnail = itemView.findViewById<View>(R.id.imageView)!! as ImageView
        title = itemView.findViewById<View>(R.id.title)!! as TextView
        info = itemView.findViewById<View>(R.id.info)!! as TextView
        waiting = itemView.findViewById<View>(R.id.simpleProgressBar)!! as ProgressBar
    }
}
