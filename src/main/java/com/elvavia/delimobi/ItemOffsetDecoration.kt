/*
 * A RecyclerView item decoration holding an integer item offset.
 */
package com.elvavia.delimobi

import android.support.v7.widget.RecyclerView

internal class ItemOffsetDecoration(val itemOfset: Int) : RecyclerView.ItemDecoration()
