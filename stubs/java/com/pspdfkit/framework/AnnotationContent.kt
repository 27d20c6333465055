// PDF SDK stand-in: content of an annotation (image, file) that is saved to the document separately.
package com.pspdfkit.framework

abstract class AnnotationContent {
    /** Changed since the last save. */
    var isDirty: Boolean = false

    /** Not yet in the document. */
    var isNew: Boolean = false

    abstract fun saveBitmap(): Boolean
}
