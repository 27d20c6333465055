/*
 * Holds one item's metadata and its measured areas on the page. The two methods turn summed areas
 * into fractions of the page area.
 */
package com.elvavia.pdfreader

class Entity {
    var identifier: String? = null
    var title: String? = null
    var creator: String? = null
    var type: String? = null
    var section: String? = null
    var subSection: String? = null
    var hasZonesForItemImage: Boolean = false
    var hasItemImage: Boolean = false
    var page: MutableList<Int> = ArrayList()
    var sumSurfaceEntity: Float = 0f
    var sumSurfaceFirstImage: Float = 0f
    var pageHeight: Float = 0f
    var pageWidth: Float = 0f

    fun surface(): Float {
        // For example, a sum of 50 on a 10 by 20 page gives 0.25; while width or height is still 0
        // the float division yields NaN or infinity.
        return this.sumSurfaceEntity / (this.pageWidth * this.pageHeight)
    }

    fun surfaceFirstImage(): Float {
        return this.sumSurfaceFirstImage / (this.pageWidth * this.pageHeight)
    }
}
