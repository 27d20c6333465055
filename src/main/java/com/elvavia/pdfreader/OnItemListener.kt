/*
 * Callback that receives the position of a clicked item.
 */
package com.elvavia.pdfreader

interface OnItemListener {
    fun onItemClick(position: Int)
}
