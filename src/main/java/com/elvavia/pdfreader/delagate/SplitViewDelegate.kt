/*
 * Data source for a split view keyed by SplitViewType: item count, label and thumbnail per
 * position, navigation, and bookmark removal by position.
 */
package com.elvavia.pdfreader.delagate

import com.elvavia.pdfreader.SplitViewHolder
import com.elvavia.pdfreader.SplitViewType

interface SplitViewDelegate {

    fun collectionSize(type : SplitViewType) : Int

    fun getImageFor(viewHolder : SplitViewHolder, atIndex: Int, width : Int = 0, type : SplitViewType)

    fun getLabelAt(index: Int, type: SplitViewType) : String

    fun goTo(index: Int, type : SplitViewType)

    fun removeBookMarks(removes : ArrayList<Int>)
}
