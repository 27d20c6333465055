/*
 * Names the two lists the split view can show: every item, or bookmarks only.
 */
package com.elvavia.pdfreader

enum class SplitViewType {
    ALL, BOOKMARK
}
