// PDF SDK stand-in: a reference to an annotation by uid and page.
package com.pspdfkit.framework

data class AnnotationReferenceData(val uid: String?, val pageIndex: Int)
