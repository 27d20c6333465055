/*
 * Holds one page's number, label, media and crop rectangles and links.
 */
package com.elvavia.adeliverycore

import android.graphics.RectF

class Page(val pageNum: Int, val pageLabel: String, val mediaRect: RectF, val cropRect: RectF, links: List<Link>) {

    val links: List<*> = links


}
