/*
 * Lists section names, upper-cased in the default locale, from a weakly held provider, and bolds
 * the row at selectedPosition. Once the provider is collected or clear drops the reference, the
 * count is 0 and binding does nothing.
 */
package com.elvavia.pdfreader.articlefragment

import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elvavia.pdfreader.provider.DlyXmlDataProvider
import com.elvavia.pdfreader.v7.R
import java.lang.ref.WeakReference
import java.util.Locale

class SectionsAdapter(private val providerRef: WeakReference<DlyXmlDataProvider>) : RecyclerView.Adapter<SectionViewHolder>() {
    /**
     * -1 matches no row, so nothing is bold; this adapter never changes the value itself.
     */
    var selectedPosition: Int = -1

    override fun getItemCount(): Int {
        return providerRef.get()?.sections?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_section, parent, false)
        return SectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val provider = providerRef.get()
        if (provider != null) {
            holder.textView.text = provider.sections[position].section?.uppercase(Locale.getDefault())
            holder.textView.typeface = if (selectedPosition == position) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }

    fun clear() {
        providerRef.clear()
        notifyDataSetChanged()
    }

}
