/*
 * Holds the state and math for guide lines shown while a selection handle resizes an annotation: a
 * dashed paint built from the guide style and configured intervals, the active handle, a guide
 * path, a clip rect, drag start and snap bounds. snapToGuides clamps the dragged bounds against a
 * guide rectangle by rewriting per-edge offsets, and anchorFor maps a handle to an Anchor kind.
 * reset clears the handle and path and invalidates the owning view so it redraws without guides.
 */
package com.pspdfkit.framework;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pspdfkit.configuration.PdfConfiguration;

/**
 * Calculates and renders resize guides and snapping for a given view.
 */
public final class ResizeGuides {

    /**
     * Anchor kinds picked for a selection handle.
     */
    static final class Anchor {

        protected Anchor() {
        }

        public static final int DEFAULT = 1;

        public static final int SIDE_X = 2;

        public static final int SIDE_Y = 3;

        public static final int CORNER_A = 4;

        public static final int CORNER_B = 5;

        private static final int[] ALL = new int[]{DEFAULT, SIDE_X, SIDE_Y, CORNER_A, CORNER_B};

        /**
         * Returns a copy, so callers cannot change the shared array of the five kinds.
         */
        public static int[] values() {
            return ALL.clone();
        }
    }

    // The view with annotation.
    @NonNull
    final AnnotationSelectionLayout view;

    // The paint used to draw the lines.
    @NonNull
    final Paint guidePaint;

    // The active selection handle, null otherwise.
    @Nullable
    AnnotationSelectionLayout.Handle handle;

    // The guide path, null otherwise.
    @Nullable
    Path path;

    // The clipping rectangle.
    @NonNull
    final Rect clipRect = new Rect();

    // The snap allowance from the configuration.
    @FloatRange(from = 0f)
    final float snapAllowance;

    // The guide inset from the guide style.
    @FloatRange(from = 0f)
    final float guideInset;

    // The start coordinates.
    int dragStartX = 0;
    int dragStartY = 0;

    // The snap bounds for the resize operation.
    @NonNull
    ResizeBounds snapBounds = new ResizeBounds();

    public ResizeGuides(@NonNull final AnnotationSelectionLayout view,
                        @NonNull final PdfConfiguration configuration) {
        // Guide color, stroke width and inset come from the shared guide style, while snap
        // allowance and dash intervals come from the configuration.
        final GuideStyle style = AnnotationStyles.getGuideStyle();

        this.view = view;

        this.snapAllowance = configuration.getResizeGuideSnapAllowance();
        this.guideInset = style.inset;

        this.guidePaint = new Paint();

        this.guidePaint.setColor(style.color);
        this.guidePaint.setStyle(Paint.Style.STROKE);
        this.guidePaint.setStrokeWidth(style.strokeWidth);

        // Dash intervals from the configuration.
        float[] intervals = new float[configuration.getGuideLineIntervals().size()];

        // Unboxes each configured number into the float array DashPathEffect takes, keeping the
        // configured order.
        for (int i = 0; i < intervals.length; i++) {
            intervals[i] = configuration.getGuideLineIntervals().get(i).floatValue();
        }

        guidePaint.setPathEffect(new DashPathEffect(intervals, 0f));
    }

    public final void reset() {
        // A null handle marks that no resize is in progress.
        handle = null;
        path = null;
        // Redraw without the guides.
        view.invalidate();
    }

    // Try to snap to guides when dragging.
    static boolean snapToGuides(@NonNull final AnnotationSelectionLayout.Handle handle,
                                @NonNull final ResizeBounds bounds, @NonNull final RectF guideBounds) {

        // bounds.original is the rect at drag start and bounds.offset holds per-edge offsets from
        // it, so each snapped edge is written as guide position minus original position. Edges
        // that are not snapped keep their existing offsets, and the result is true if any edge
        // changed.
        final RectF srcBounds = bounds.original;
        final RectF dstBounds = bounds.offset;

        boolean didSnap = false;

        switch (handle) {
            // A corner past the guide is moved along the rect's diagonal to where it meets the
            // guide edge, changing both coordinates so the proportions hold. Example: top-left
            // (0,60), bottom-right (120,0) and guide top 50 put the corner at (20,50).
            case TOP_LEFT:
                if (bounds.top() > guideBounds.top) {
                    final PointF p = GeometryUtils.intersection(
                            bounds.left(), bounds.top(), // top-left
                            bounds.right(), bounds.bottom(), // bottom-right
                            guideBounds.left, guideBounds.top, // guide top-left
                            guideBounds.right, guideBounds.top); // guide top-right
                    dstBounds.top = p.y - srcBounds.top;
                    dstBounds.left = p.x - srcBounds.left;
                    didSnap = true;
                }

                break;
            // Same as TOP_LEFT but along the other diagonal, from top-right to bottom-left.
            case TOP_RIGHT:
                if (bounds.top() > guideBounds.top) {
                    final PointF p = GeometryUtils.intersection(
                            bounds.right(), bounds.top(), // top-right
                            bounds.left(), bounds.bottom(), // bottom-left
                            guideBounds.left, guideBounds.top, // guide top-left
                            guideBounds.right, guideBounds.top); // guide top-right
                    dstBounds.top = p.y - srcBounds.top;
                    dstBounds.right = p.x - srcBounds.right;
                    didSnap = true;
                }

                break;
            // Bottom corners snap when their bottom falls below the guide bottom, intersecting the
            // diagonal with the guide's bottom edge.
            case BOTTOM_RIGHT:
                if (bounds.bottom() < guideBounds.bottom) {
                    final PointF p = GeometryUtils.intersection(
                            bounds.left(), bounds.top(), // top-left
                            bounds.right(), bounds.bottom(), // bottom-right
                            guideBounds.left, guideBounds.bottom, // guide bottom-left
                            guideBounds.right, guideBounds.bottom); // guide bottom-right
                    dstBounds.bottom = p.y - srcBounds.bottom;
                    dstBounds.right = p.x - srcBounds.right;
                    didSnap = true;
                }

                break;
            case BOTTOM_LEFT:
                if (bounds.bottom() < guideBounds.bottom) {
                    final PointF p = GeometryUtils.intersection(
                            bounds.right(), bounds.top(), // top-right
                            bounds.left(), bounds.bottom(), // bottom-left
                            guideBounds.left, guideBounds.bottom, // guide bottom-left
                            guideBounds.right, guideBounds.bottom); // guide bottom-right
                    dstBounds.bottom = p.y - srcBounds.bottom;
                    dstBounds.left = p.x - srcBounds.left;
                    didSnap = true;
                }

                break;

            // Snap every edge that crosses the guides.
            case LEFT_SIDE:
            case RIGHT_SIDE:
            case TOP_SIDE:
            case BOTTOM_SIDE:
                // Side handles check all four edges independently and clamp each one beyond the
                // guide rectangle straight onto it, with no diagonal. Example: guide left 10,
                // original left 4 and current left 2 give a left offset of 6.
                if (bounds.top() > guideBounds.top) {
                    dstBounds.top = guideBounds.top - srcBounds.top;
                    didSnap = true;
                }

                if (bounds.bottom() < guideBounds.bottom) {
                    dstBounds.bottom = guideBounds.bottom - srcBounds.bottom;
                    didSnap = true;
                }

                if (bounds.left() < guideBounds.left) {
                    dstBounds.left = guideBounds.left - srcBounds.left;
                    didSnap = true;
                }

                if (bounds.right() > guideBounds.right) {
                    dstBounds.right = guideBounds.right - srcBounds.right;
                    didSnap = true;
                }

                break;
        }

        // Handles not listed in the switch snap nothing and yield false.
        return didSnap;
    }

    // Picks the anchor kind depending on the handle.
    @NonNull
    static int anchorFor(@Nullable final AnnotationSelectionLayout.Handle handle) {
        final int ret;

        // Left corners share CORNER_A, right corners CORNER_B, left and right sides SIDE_X, top
        // and bottom sides SIDE_Y; null or any other handle gives DEFAULT.
        if (handle == null) {
            return Anchor.DEFAULT;
        } else {
            switch (handle) {
                case TOP_LEFT:
                case BOTTOM_LEFT:
                    ret = Anchor.CORNER_A;
                    break;
                case TOP_RIGHT:
                case BOTTOM_RIGHT:
                    ret = Anchor.CORNER_B;
                    break;
                case LEFT_SIDE:
                case RIGHT_SIDE:
                    ret = Anchor.SIDE_X;
                    break;
                case BOTTOM_SIDE:
                case TOP_SIDE:
                    ret = Anchor.SIDE_Y;
                    break;
                default:
                    ret = Anchor.DEFAULT;
                    break;
            }
        }

        return ret;
    }
}
