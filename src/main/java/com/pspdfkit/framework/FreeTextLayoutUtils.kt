package com.pspdfkit.framework

import android.graphics.PointF
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.pspdfkit.annotations.FreeTextAnnotation
import com.pspdfkit.utils.EdgeInsets
import com.pspdfkit.utils.FreeTextAnnotationUtils.ScaleMode
import com.pspdfkit.utils.Size

/**
 * Utility class that provides various static methods for calculating/creating various calculations dealing with
 * free text layouts.
 */
object FreeTextLayoutUtils {

    /**
     * Calculates the bounds of a given [FreeTextAnnotation] based on its text content. Note that this try's
     * to keep the existing top left position fixed but might move the rect down if the text is too long vertically.
     *
     * @param annotation The FreeText annotation that is to be modified.
     * @param pageSize The page size.
     * @param widthScaleMode The scale mode being used to change width.
     * @param heightScaleMode The scale mode being used to change height.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun resizeToFitContents(
        annotation: FreeTextAnnotation, pageSize: Size,
        widthScaleMode: ScaleMode, heightScaleMode: ScaleMode
    ) {
        // Get data we need.
        val insets = annotation.textInsets
        val boundingBox = annotation.boundingBox

        // Calculate the text bounds based on the FreeText annotation width.
        val borderWidth = annotation.borderWidth
        // Padding on each side scales with the border but never drops below 1.5. Example: border 4
        // gives 6, and border 0 gives 1.5.
        val space = 1.5f * Math.max(borderWidth, 1.0f)
        val textWidth: Float

        // FIXED wraps text inside the current box width. Other modes let text run to the right
        // page edge.
        if (widthScaleMode == ScaleMode.FIXED) {
            textWidth =
                boundingBox.width() - insets.left - insets.right - 2 * space - borderWidth
        } else {
            textWidth = pageSize.width - insets.left - insets.right - 2 * space - boundingBox.left - borderWidth
        }

        val tp = TextPaint()
        tp.textSize = annotation.textSize
        // A spacing multiplier of 1 and an add of 0 keep plain line spacing. includepad false
        // leaves out extra font padding from the height.
        val layout = StaticLayout(
            annotation.contents, tp, textWidth.toInt().coerceAtLeast(0), Layout.Alignment.ALIGN_NORMAL,
            1.0f, 0.0f, false
        )
        // Height runs from the top of the first line to the bottom of the last. Empty contents
        // still yield one line.
        val textHeight = (layout.getLineBottom(layout.lineCount - 1) - layout.getLineTop(0)).toFloat()
        // Calculate text width.
        var textActualWidth = layout.getLineWidth(0)
        // Takes the widest line, because wrapped lines can be shorter than the layout width.
        for (i in 1 until layout.lineCount) {
            textActualWidth = Math.max(textActualWidth, layout.getLineWidth(i))
        }

        // Calculate the optimal bounding box.
        var optimalWidth = insets.left + insets.right
        optimalWidth += textActualWidth
        optimalWidth += 2 * space
        optimalWidth += borderWidth
        var optimalHeight = insets.top + insets.bottom
        optimalHeight += textHeight
        optimalHeight += 2 * space
        optimalHeight += borderWidth

        // Apply size modes to it.
        when (widthScaleMode) {
            // FIXED keeps the current width, EXPAND only grows it, and SCALE takes the computed
            // width as is.
            ScaleMode.FIXED -> optimalWidth = boundingBox.width()
            ScaleMode.EXPAND -> optimalWidth = Math.max(optimalWidth, boundingBox.width())
            ScaleMode.SCALE -> {
            }
        }

        // The box keeps left and top fixed, and its bottom becomes top minus height because PDF y
        // grows upward.
        when (heightScaleMode) {
            // Box height may be negative when top lies above bottom, hence the absolute value.
            ScaleMode.FIXED -> optimalHeight = Math.abs(boundingBox.height())
            ScaleMode.EXPAND -> optimalHeight = Math.max(optimalHeight, Math.abs(boundingBox.height()))
            ScaleMode.SCALE -> {
            }
        }

        Math.max(optimalHeight, pageSize.height - boundingBox.top)

        // change the bounding box.
        annotation.boundingBox = RectF(
            boundingBox.left,
            boundingBox.top,
            boundingBox.left + optimalWidth,
            boundingBox.top - optimalHeight
        )
    }

    /**
     * This adjusts the format of the given [FreeTextAnnotation] so that the callout point points
     * to the side of the text box that is closes relative to the callout point. Aditionally, this
     * will also resize the callout text box if the callout point was moved outside of it.
     *
     * @param annotation The annotation that is to be adjusted.
     */
    @JvmStatic
    fun adjustCallout(annotation: FreeTextAnnotation) {
        // An empty list means there is no callout, and the annotation is left unchanged.
        val callOutPoints = annotation.callOutPoints
        // We need to reposition.
        if (!callOutPoints.isEmpty()) {
            // Prepare our variables...
            val boundingBox = annotation.boundingBox
            val insets = annotation.textInsets
            // This is the text area without insets. The callout side is chosen and the box regrown
            // from it.
            val keptArea = RectF(
                boundingBox.left + insets.left, boundingBox.top - insets.top, boundingBox.right - insets.right,
                boundingBox.bottom + insets.bottom
            )
            val center = PointF(keptArea.centerX(), keptArea.centerY())
            val mainCallOutPoint = callOutPoints[0]
            var midPoint: PointF? = null
            var targetCallOutPoint: PointF

            // Three point callout.
            if (callOutPoints.size == 3) {
                midPoint = callOutPoints[1]
                targetCallOutPoint = callOutPoints[2]
            } else {
                targetCallOutPoint = callOutPoints[1]
            }

            // Find the side that the main callout point is nearest to.
            val deltaX = mainCallOutPoint.x - center.x
            val deltaY = mainCallOutPoint.y - center.y
            var angle = Math.toDegrees(Math.atan2(deltaY.toDouble(), deltaX.toDouble()))
            // atan2 yields -180..180. Shifting into 0..360 makes each side one 90-degree sector.
            // Example: -90 becomes 270, the bottom side.
            angle = (angle + 360.0) % 360.0

            // With y growing upward, 45..135 degrees means the main point lies above the box, so
            // the attach point moves to the center of the top edge.
            if (angle > 45.0 && angle <= 135.0) {
                targetCallOutPoint.set(center.x, keptArea.top)
                // The midpoint sits halfway toward the main point along the axis leaving this
                // side, so the first segment leaves the box at a right angle.
                midPoint?.set(
                    targetCallOutPoint.x,
                    targetCallOutPoint.y - (targetCallOutPoint.y - mainCallOutPoint.y) / 2.0f
                )
            } else if (angle > 135.0 && angle <= 225.0) {
                targetCallOutPoint.set(keptArea.left, center.y)
                midPoint?.set(
                    targetCallOutPoint.x - (targetCallOutPoint.x - mainCallOutPoint.x) / 2.0f,
                    targetCallOutPoint.y
                )
            } else if (angle > 225.0 && angle <= 315.0) {
                targetCallOutPoint.set(center.x, keptArea.bottom)
                midPoint?.set(
                    targetCallOutPoint.x,
                    targetCallOutPoint.y - (targetCallOutPoint.y - mainCallOutPoint.y) / 2.0f
                )
            } else {
                // The remaining angles, above 315 or up to 45, select the right edge.
                targetCallOutPoint.set(keptArea.right, center.y)
                midPoint?.set(
                    targetCallOutPoint.x - (targetCallOutPoint.x - mainCallOutPoint.x) / 2.0f, targetCallOutPoint.y
                )
            }

            // Now check if we need to resize the callout box...
            val radius = annotation.borderWidth * 1.5f + 15.0f
            // Each inset is how far the main point plus radius reaches past that side, or 0 if it
            // fits. Example: border 2 gives radius 18, so a point 10 above the top gives a top
            // inset of 28.
            val calloutInsets = EdgeInsets(
                Math.max(mainCallOutPoint.y + radius - keptArea.top, 0.0f), // Top.
                Math.max(keptArea.left - (mainCallOutPoint.x - radius), 0.0f), // Left.
                Math.max(keptArea.bottom - (mainCallOutPoint.y - radius), 0.0f), // Bottom.
                Math.max(mainCallOutPoint.x + radius - keptArea.right, 0.0f) // Right.
            )
            // Grow the text area by the new insets to get the new bounding box.
            keptArea.bottom -= calloutInsets.bottom
            // The top grows by adding because y grows upward, while the bottom grows by
            // subtracting.
            keptArea.top += calloutInsets.top
            keptArea.left -= calloutInsets.left
            keptArea.right += calloutInsets.right

            // Update the annotation.
            annotation.boundingBox = keptArea
            // The growth becomes the new text insets, so the text itself keeps its position.
            annotation.textInsets = calloutInsets
            // The points were changed in place, and this stores them back on the annotation.
            annotation.callOutPoints = callOutPoints
        }
    }
}
