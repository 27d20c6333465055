/*
 * Callbacks that receive the adapter position of a tapped or long-pressed list item.
 */
package com.elvavia.delimobi

interface OnItemListener {
    fun onItemClick(position: Int)
    fun onItemLongTouch(position: Int)
}
