/*
 * Holds the geometry of an annotation selection overlay. It scales the selected annotation's
 * content size to fit its host view's bounds in the layout, then places four rotated corner
 * handles around the layout center. updateSelectionBounds fills selectionBounds from
 * computeFittedRect, and computeHandlePoints reads selectionBounds, so the bounds must be
 * refreshed first for the handles to match. A rotationRadians that is not NaN overrides each
 * annotation's stored rotation.
 */
package com.pspdfkit.framework

import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.FreeTextAnnotation
import com.pspdfkit.annotations.StampAnnotation
import com.pspdfkit.utils.Size
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class AnnotationSelectionState(val layout: AnnotationSelectionLayout) {

    var padding: Int = 0
    private val layoutRect = Rect()
    val displayRect = Rect()
    val rotatedBounds = RectF()
    private val contentSizeBuffer = RectF()
    var selectedAnnotations: List<AnnotationHost<Annotation>> = emptyList()
    /**
     * NaN means no override, so getRotationRadians uses the annotation's own rotation instead.
     */
    var rotationRadians: Double = Double.NaN
    var savedRotation: Double = Double.NaN
    var savedDegrees: Double = Double.NaN
    var selectionBounds: RectF = RectF(0f, 0f, 0f, 0f)

    /**
     * True only when exactly one annotation is selected and it is a free text annotation or a
     * stamp with a subject that is not blank.
     */
    fun isSingleTextAnnotation(): Boolean {
        return selectedAnnotations.size == 1 &&
            selectedAnnotations[0].annotation.let { annotation ->
                when (annotation) {
                    is StampAnnotation -> {
                        annotation.subject?.isNotBlank() == true
                    }
                    is FreeTextAnnotation -> {
                        true
                    }
                    else -> false
                }
            }
    }

    fun getSelectionPadding(): Int {
        // Six times padding, truncated to Int, so a padding of 4 gives 24; every other selection
        // gets 0.
        return if (isSingleTextAnnotation()) (padding * 2f * 3f).toInt() else 0
    }

    /**
     * Scales the content size by the smaller of the two ratios between the host bounds and the
     * rotated size, so it fits inside the host bounds and keeps its aspect ratio. For example,
     * content of 100x50 whose rotated size stays 100x50, in 200x200 bounds, gives ratios 2 and 4,
     * a scale of 2 and a 200x100 rect at the origin.
     */
    fun computeFittedRect(annotationHost: AnnotationHost<*>): RectF {
        val annotation = annotationHost.annotation
        val objectSizeRect = getContentSizeRect(annotation)
        objectSizeRect.sort()
        val hostRect = layout.getBounds(annotationHost.asView(), layoutRect)
        hostRect.sort()
        val annotationSize = Size(objectSizeRect.width(), objectSizeRect.height())
        val srcAnnotationSize = GeometryUtils.rotateSize(annotationSize, annotation.internal.rotation)
        val scaleX = hostRect.width() / srcAnnotationSize.width
        val scaleY = hostRect.height() / srcAnnotationSize.height
        val scale = min(scaleX, scaleY)
        objectSizeRect.set(0f, 0f, objectSizeRect.width() * scale, objectSizeRect.height() * scale)
        return objectSizeRect
    }

    fun getRotationRadians(annotation: Annotation): Double {
        return if (rotationRadians.isNaN()) Math.toRadians(
            annotation.internal.rotation.toDouble()
        ) else rotationRadians
    }

    fun computeHandlePoints(annotationHost: AnnotationHost<*>): List<PointF> {
        val annotation = annotationHost.annotation
        val centerX = layout.width / 2
        val centerY = layout.height / 2
        val rotationRadians = getRotationRadians(annotation)
        val objectSize = selectionBounds
        // Radius from the center to a padded corner. For 100x100 bounds with padding 0 it is about
        // 70.7, and that corner's angle is PI/4.
        val quadrantCorner = sqrt(
            (objectSize.width() / 2.0 + padding).pow(2.0) +
                (objectSize.height() / 2.0 + padding).pow(2.0)
        )
        val quadrantCornerRadians = atan2(
            objectSize.height() / 2.0 + padding, objectSize.width() / 2.0 + padding
        )
        // For that square at rotation 0, handle 1 lands at (-50, -50) and handle 2 at (50, -50),
        // relative to the center.
        val handleX1 =
            (quadrantCorner * cos(rotationRadians - PI + quadrantCornerRadians)).toFloat()
        val handleY1 =
            (quadrantCorner * sin(rotationRadians - PI + quadrantCornerRadians)).toFloat()
        val handleX2 =
            (quadrantCorner * cos(rotationRadians - quadrantCornerRadians)).toFloat()
        val handleY2 =
            (quadrantCorner * sin(rotationRadians - quadrantCornerRadians)).toFloat()
        // Handles 3 and 4 mirror handles 1 and 2 through the center.
        return listOf(
            PointF(centerX + handleX1, centerY + handleY1),
            PointF(centerX + handleX2, centerY + handleY2),
            PointF(centerX - handleX1, centerY - handleY1),
            PointF(centerX - handleX2, centerY - handleY2)
        )
    }

    /**
     * With zero or several selected annotations, the previous bounds stay unchanged.
     */
    fun updateSelectionBounds() {
        if (selectedAnnotations.size != 1) {
            return
        }
        selectionBounds.set(computeFittedRect(selectedAnnotations[0]))
    }

    /**
     * Falls back to the sorted bounding box when there is no internal content size. Width and
     * height are swapped at 90 or 270 degrees, so a 40x100 box at 90 degrees gives 100x40.
     */
    fun getContentSizeRect(annotation: Annotation): RectF {
        val internalSize = annotation.internal.getContentSize(contentSizeBuffer)
        if (internalSize != null) {
            return internalSize
        }
        val boundingBox = annotation.boundingBox
        boundingBox.sort()
        val width: Float
        val height: Float
        val rotation = annotation.internal.rotation
        if (rotation != 90 && rotation != 270) {
            width = boundingBox.width()
            height = boundingBox.height()
        } else {
            width = boundingBox.height()
            height = boundingBox.width()
        }
        return RectF(0f, 0f, width, height)
    }

    companion object
}
