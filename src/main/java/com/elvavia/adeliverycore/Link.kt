/*
 * Holds a link's rectangle in an android RectF, exposed only through read-only edge getters,
 * together with its type and target strings.
 */
package com.elvavia.adeliverycore

import android.graphics.RectF

class Link(left: Float, top: Float, right: Float, bottom: Float, val type: String, val target: String) {
    private val rect: RectF = RectF(left, top, right, bottom)


    val right: Float
        get() = rect.right

    val bottom: Float
        get() = rect.bottom

    val top: Float
        get() = rect.top

    val left: Float
        get() = rect.left
}
