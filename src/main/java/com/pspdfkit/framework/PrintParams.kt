package com.pspdfkit.framework

import com.pspdfkit.datastructures.Range

/**
 * Parameters used for [JavaScriptDelegate.print].
 */
class PrintParams(
        val printRange: Range = Range(0, Int.MAX_VALUE),
        val uiEnabled: Boolean = true,
        val printAnnotations: Boolean = true
)
