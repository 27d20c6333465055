/*
 * Displays a free text annotation as a view group with a text content child and a border child,
 * and paints the annotation's border and blend effect itself. setAnnotation and refresh pass the
 * annotation to both children. updateLayout then scales and rotates the content, and
 * applyAnnotationStyle sets alpha, the blend paint, the background and a BorderPainter.
 * setTransform stores the page matrix and scale, which measuring, layout and dispatchDraw later
 * turn into a zoom through MatrixUtils.scale. In editing mode the content is fitted into the host
 * and receives transforms directly; otherwise it is measured at its unscaled size and scaled
 * through view properties.
 */
package com.pspdfkit.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.pspdfkit.annotations.BlendMode;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.utils.EdgeInsets;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * A view responsible for showing a free text annotation.
 * This view combines two subviews: the FreeTextContentView and the FreeTextBorderView.
 */
@SuppressLint("ViewConstructor")
public final class FreeTextAnnotationView extends ViewGroup implements Recyclable, AnnotationHost<FreeTextAnnotation> {

    /**
     * The text child; its editing flag switches measuring, layout, scaling and transform handling
     * between the editing and display paths throughout this class.
     */
    @NonNull
    public FreeTextContentView content;
    /**
     * Border child, forced to the host's full measured size on every measure and layout pass.
     */
    @NonNull
    private FreeTextBorderView borderView;

    // The transformation matrix.
    @NonNull
    private final Matrix matrix = new Matrix();

    // The scale of the view.
    private float scale;

    // Reused rects for bounding box and content size queries.
    private RectF boundingBox = new RectF();
    /**
     * Reused as the output rect for the annotation's internal content size query in
     * computeContentSize, while boundingBox receives the annotation's own bounding box, so neither
     * query allocates.
     */
    private RectF contentBounds = new RectF();

    // The blend mode.
    @NonNull
    private BlendMode blendMode = BlendMode.NORMAL;

    // The paint to use while blending.
    @NonNull
    private Paint blendPaint = new Paint();

    // Rect with cached visible region.
    @NonNull
    private Rect visibleRect = new Rect();

    /**
     * Built by applyAnnotationStyle from the annotation's border properties; dispatchDraw skips
     * the border while this is still null, so nothing is drawn before an annotation is styled.
     */
    private BorderPainter border;
    /**
     * Reused on each draw to rotate the four content corners around the view center when the
     * rotation is not a multiple of 180.
     */
    private Matrix rotationMatrix = new Matrix();
    /**
     * Holds exactly four points, created in the constructor and overwritten in place on each draw,
     * in the order top-left, top-right, bottom-right, bottom-left before any rotation.
     */
    private List<PointF> corners = new ArrayList<>();
    /**
     * Stroke and fill paints handed to BorderPainter.draw; only their styles are set here.
     */
    private Paint borderStrokePaint = new Paint();
    private Paint borderFillPaint = new Paint();

    /**
     * The content is added before the border view, so the border child is drawn above the text.
     */
    public FreeTextAnnotationView(@NonNull final Context context,
                                  @NonNull final PdfDocument document,
                                  @NonNull final PdfConfiguration configuration) {
        super(context);
        content = new FreeTextContentView(context, document, configuration);
        // The content starts with the still-identity matrix field and scale 1; the real page
        // transform arrives later through setTransform.
        content.setTransform(matrix, 1.0f);
        // Alpha and background are set on this host in applyAnnotationStyle, and the content is
        // told not to use its own.
        content.setUseAlpha(false);
        content.setDrawBackground(false);

        addView(content);

        borderView = new FreeTextBorderView(context, configuration);
        addView(borderView);

        // ViewGroup skips its own drawing by default; clearing the flag keeps draw running, which
        // is where the blend layer is pushed.
        setWillNotDraw(false);

        borderFillPaint.setStyle(Paint.Style.FILL);
        borderStrokePaint.setStyle(Paint.Style.STROKE);

        // dispatchDraw reads indices 0 to 3 without checks, so all four points must exist from the
        // start.
        for (int i = 0; i < 4; i++) {
            corners.add(new PointF());
        }
    }

    @Override
    public final FreeTextAnnotation getAnnotation() {
        return content.getAnnotation();
    }

    /**
     * The content must receive the annotation first, because updateLayout and applyAnnotationStyle
     * read it back through getAnnotation, which delegates to the content.
     */
    @Override
    public final void setAnnotation(@NonNull final FreeTextAnnotation annotation) {
        content.setAnnotation(annotation);
        borderView.setAnnotation(annotation);

        // The host adopts the content's layout params, so setTransform can later cast them to
        // OverlayLayout.PageLayoutParams.
        setLayoutParams(content.getLayoutParams());

        updateLayout();
        applyAnnotationStyle();
    }

    private void applyAnnotationStyle() {
        final FreeTextAnnotation annotation = getAnnotation();

        // Set the alpha value and only set the blend mode and background color when alpha == 1.

        if (annotation != null) {
            final float alpha = annotation.getAlpha();
            setAlpha(alpha);


            // Consequence of the full-opacity rule: any alpha below 1 forces NORMAL, so draw never
            // pushes the blend layer; for example, alpha 0.5 with any non-normal blend mode draws
            // as plain translucent content on a transparent background.
            if (alpha == 1.0f) {
                blendMode = annotation.getBlendMode();
                blendPaint = BlendModeUtils.applyBlendMode(blendPaint, blendMode);
            } else {
                blendMode = BlendMode.NORMAL;
            }

            if (alpha == 1.0f) {
                setBackgroundColor(BlendModeUtils.backgroundColorFor(annotation.getBlendMode()));
            } else {
                setBackgroundColor(Color.TRANSPARENT);
            }

            int fillColor = content.getAnnotationBackgroundColor();

            // A visible border needs something behind the text, so a transparent content
            // background becomes white. Example: a border of width 2 with a style other than NONE
            // on a transparent box gets a white fill, while width 0 keeps it transparent.
            if (annotation.getBorderStyle() != BorderStyle.NONE && annotation.getBorderWidth() != 0f && fillColor == Color.TRANSPARENT) {
                fillColor = Color.WHITE;
            }

            // Recreated on every style pass, so border color, width, style and dash changes take
            // effect after refresh.
            border = new BorderPainter(annotation.getBorderColor(), fillColor,
                    annotation.getBorderWidth(), 1.0f, annotation.getBorderStyle(), annotation.getBorderDashArray());
        }
    }

    @Override
    public final View asView() {
        return this;
    }

    /**
     * Same sequence as setAnnotation once the children have refreshed, but without re-adopting
     * layout params.
     */
    @Override
    public final void refresh() {
        content.refresh();
        borderView.refresh();
        updateLayout();
        applyAnnotationStyle();
    }

    /**
     * Prepares both children for blending and re-adopts the content's layout params for later
     * casting in setTransform.
     */
    @Override
    public final void prepareLayout() {
        BlendModeUtils.prepareView(content);
        BlendModeUtils.prepareView(borderView);
        setLayoutParams(content.getLayoutParams());
    }

    @Override
    public final boolean hasContent() {
        return content.hasContent();
    }

    /**
     * Returns true when the transform is treated as handled: always while editing, or when the
     * content reports a change, in which case the stored matrix and scale are reapplied and layout
     * and redraw are requested. Returns false only outside editing with no content change.
     */
    @Override
    public final boolean refreshMatrix() {
        boolean result = false;

        if (content.editing) { // We always lock the updates during editing mode.
            result = true;
        } else if (content.refreshMatrix()) {
            // The content changed, apply the current transform again.
            result = true;
            content.setTransform(matrix, scale);
            updateLayout();
            requestLayout();
            invalidate();
        }

        return result;
    }

    /**
     * Acts only in editing mode: the content is reset and given an identity matrix with scale 1,
     * matching updateLayout, which applies only the text scale while editing.
     */
    @Override
    public final void resetScale() {
        if (content.editing) {
            content.resetScale();
            content.setTransform(new Matrix(), 1.0f);
            updateLayout();
            requestLayout();
            invalidate();
        }
    }

    /**
     * Wraps the listener so callbacks report this host instead of the content child; each call
     * registers a new wrapper.
     */
    @Override
    public final void addListener(@NonNull final AnnotationHost.Listener<FreeTextAnnotation> listener) {
        this.content.addListener(new AnnotationHost.Listener<FreeTextAnnotation>() {
            @Override
            public final void onChanged(@NonNull AnnotationHost<FreeTextAnnotation> host) {
                listener.onChanged(FreeTextAnnotationView.this);
            }
        });
    }

    @Override
    public final void setTransform(@NonNull Matrix matrix, float scale) {
        // Both casts require OverlayLayout.PageLayoutParams on the host and border view. The
        // border's screen rect is copied from the host's and its page rect recomputed from the new
        // matrix before the border receives the transform.
        OverlayLayout.PageLayoutParams annotationContentlp = (OverlayLayout.PageLayoutParams) getLayoutParams();
        OverlayLayout.PageLayoutParams borderViewLayoutParams = (OverlayLayout.PageLayoutParams) borderView.getLayoutParams();
        borderViewLayoutParams.pageInfo.getScreenRect().set(annotationContentlp.pageInfo.getScreenRect());
        borderViewLayoutParams.pageInfo.updatePageRect(matrix);
        borderView.setTransform(matrix, scale);
        // The copy is what updateLayout, measuring, layout and dispatchDraw derive zoom from;
        // outside editing the content keeps its old transform and follows the zoom only through
        // setScaleX and setScaleY.
        this.matrix.set(matrix);
        this.scale = scale;
        updateLayout();

        if (content.editing) { // We always lock the updates during editing mode.
            content.setTransform(matrix, scale);
        }
    }

    /**
     * Outside editing the content is scaled by text scale times page zoom; while editing only by
     * text scale, because the content then carries the transform itself. Example: text scale 0.8
     * and zoom 2 give 1.6 when not editing and 0.8 when editing. getAnnotation must not be null
     * here.
     */
    private void updateLayout() {
        final float textScale = getTextScale();

        if (!content.editing) {
            final float zoom = MatrixUtils.scale(1.0f, matrix);
            content.setScaleX(textScale * zoom);
            content.setScaleY(textScale * zoom);
        } else {
            content.setScaleX(textScale);
            content.setScaleY(textScale);
        }

        content.setRotation(getAnnotation().getRotation());
    }

    @Override
    public final boolean passThrough(final boolean editing) {
        // Returns the argument unchanged.
        return editing;
    }

    @Override
    public final boolean isResizable() {
        // Resizing is offered only outside editing mode.
        return !content.editing;
    }

    @Override
    public final int getApproximateMemoryUsage() {
        return 0;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this view's own size from the specs first, and both measuring paths
        // read that size through getMeasuredWidth and getMeasuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (content.editing) {
            measureScaled();
        } else {
            measureUnscaled();
        }

        borderView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    /**
     * Measures the content at the inset-reduced content size, truncated to ints, with abs keeping
     * the height non-negative; does nothing without an annotation.
     */
    private void measureUnscaled() {
        if (getAnnotation() != null) {
            final Size boundingBox = computeContentSize(true);
            content.measure(MeasureSpec.makeMeasureSpec((int) boundingBox.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) Math.abs(boundingBox.height), MeasureSpec.EXACTLY));
        }
    }

    /**
     * Fits the content into the host during editing: maxScale makes the inset-free size fill the
     * host and is applied to the inset-reduced size. proposedScale fits that result's rotated
     * extent into the host minus the zoomed insets, and is divided by text scale because
     * updateLayout still applies it.
     */
    private void measureScaled() {
        if (getAnnotation() != null) {
            final Size rotatedSize = computeContentSize(false);
            final float maxScale = Math.min(
                    Math.abs(getMeasuredWidth() / rotatedSize.width),
                    Math.abs(getMeasuredHeight() / rotatedSize.height));
            Size contentSize = computeContentSize(true);
            final Size scaledContentSize = new Size(maxScale * contentSize.width, maxScale * contentSize.height);
            final double rotation = Math.toRadians(getAnnotation().getRotation());
            // Axis-aligned extent of a w by h rect rotated by the annotation rotation: |w cos| +
            // |h sin| wide and |w sin| + |h cos| high; for example 100 by 50 at 90 degrees gives
            // about 50 by 100.
            final double dActualWidth = Math.abs(scaledContentSize.width * Math.cos(rotation)) + Math.abs(scaledContentSize.height * Math.sin(rotation));
            final double dActualHeight = Math.abs(scaledContentSize.width * Math.sin(rotation)) + Math.abs(scaledContentSize.height * Math.cos(rotation));
            final EdgeInsets insets = getAnnotation().getTextInsets();
            final float extraWidth = insets.left + insets.right;
            final float extraHeight = insets.top + insets.bottom;
            final float zoom = MatrixUtils.scale(1.0f, matrix) * getTextScale();
            final float textScale = getTextScale();
            final float proposedScale = (float) Math.min(Math.abs((getMeasuredWidth() - (extraWidth * zoom)) / dActualWidth),
                    Math.abs((getMeasuredHeight() - (extraHeight * zoom)) / dActualHeight)) / textScale;
            content.measure(MeasureSpec.makeMeasureSpec((int) (scaledContentSize.width * proposedScale), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) Math.abs(scaledContentSize.height * proposedScale), MeasureSpec.EXACTLY));
        }
    }

    /**
     * Prefers the annotation's internal content size; without one it falls back to the bounding
     * box, swapped at 90 or 270 degrees so the size is in unrotated text orientation. Insets are
     * subtracted only when useTextInsets is true. Example: box 200 by 100 at rotation 90 with
     * insets 10 on every side gives 80 by 180.
     */
    private Size computeContentSize(boolean useTextInsets) {
        EdgeInsets insets;
        if (useTextInsets) {
            insets = getAnnotation().getTextInsets();
        } else {
            insets = new EdgeInsets();
        }

        final float extraWidth = insets.left + insets.right;
        final float extraHeight = insets.top + insets.bottom;
        final Size boundingBox;

        RectF contentSize = getAnnotation().getInternal().getContentSize(contentBounds);

        if (contentSize != null) {
            // Make sure the rect is ordered.
            contentSize.sort();
            boundingBox = new Size(contentSize.width() - extraWidth,
                    contentSize.height() - extraHeight);
        } else {
            final int rotation = getAnnotation().getRotation();
            final RectF bounds = getAnnotation().getBoundingBox(this.boundingBox);
            bounds.sort();

            if (rotation == 90 || rotation == 270) {
                boundingBox = new Size(bounds.height() - extraWidth, bounds.width() - extraHeight);
            } else {
                boundingBox = new Size(bounds.width() - extraWidth, bounds.height() - extraHeight);
            }
        }

        return boundingBox;
    }

    /**
     * Ratio between the annotation's bounding box and the rotated extent of its inset-free content
     * size, taking the smaller axis so the rotated content fits. Example: content 100 by 50 at
     * rotation 0 in a 200 by 150 box gives min(2, 3) = 2.
     */
    private float getTextScale() {
        final Size rotatedSize = computeContentSize(false);
        final double rotation = Math.toRadians(getAnnotation().getRotation());
        final double dActualWidth = Math.abs(rotatedSize.width * Math.cos(rotation)) + Math.abs(rotatedSize.height * Math.sin(rotation));
        final double dActualHeight = Math.abs(rotatedSize.width * Math.sin(rotation)) + Math.abs(rotatedSize.height * Math.cos(rotation));
        final RectF bounds = getAnnotation().getBoundingBox(this.boundingBox);
        return (float) Math.min(
                Math.abs(bounds.width() / dActualWidth),
                Math.abs(bounds.height() / dActualHeight));
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Re-measures the content in the current mode, so layout always uses the latest annotation
        // geometry.
        if (!content.editing) {
            measureUnscaled();
        } else {
            measureScaled();
        }

        final EdgeInsets insets = getAnnotation().getTextInsets();
        final float deltaX = insets.left - insets.right;
        final float deltaY = insets.top - insets.bottom;
        // Centers the content, then shifts it by half the difference of opposite insets times zoom
        // and text scale. Example: left inset 10, right inset 4 and zoom times text scale 2 move
        // the content 6 pixels right.
        final float zoom = MatrixUtils.scale(1.0f, matrix) * getTextScale() * 0.5f;

        int contentLeft = (int) (((getWidth() - content.getMeasuredWidth()) / 2) + (deltaX * zoom));
        int contentTop = (int) (((getHeight() - content.getMeasuredHeight()) / 2) + (deltaY * zoom));

        content.layout(contentLeft, contentTop,
                contentLeft + content.getMeasuredWidth(),
                contentTop + content.getMeasuredHeight());

        // The border view always spans the whole host.
        borderView.layout(0, 0, getWidth(), getHeight());
    }

    /**
     * Recycles both children.
     */
    @Override
    public final void recycle() {
        content.recycle();
        borderView.recycle();
    }

    @Override
    public final void draw(Canvas canvas) {
        // Saving first lets restoreToCount pop both this save and any layer pushed after it,
        // whichever branch ran; that layer is composited with blendPaint on restore.
        final int saveCount = canvas.save();

        // Draw into an off-screen layer when blending.

        if (blendMode != BlendMode.NORMAL && getLocalVisibleRect(visibleRect)) {
            canvas.saveLayer(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom,
                    blendPaint, Canvas.ALL_SAVE_FLAG);
        }

        super.draw(canvas);

        // Restore the layer to draw the actual layer onto the canvas.
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // The border is painted by the host before super.dispatchDraw, so the children are drawn
        // over it.
        if (border != null) {
            final EdgeInsets borderInsets = getAnnotation().getTextInsets();
            final float zoom = MatrixUtils.scale(1.0f, matrix) * getTextScale();
            final float displayStrokeWidth = (getAnnotation().getBorderWidth() * zoom) / 2.0f;

            // Rotated annotations get the content corners rotated around the view center.
            if (getAnnotation().getRotation() % 180 != 0) {
                // Corners come from the content's scaled size centered in the view, then are
                // mapped through a rotation around the view center.
                rotationMatrix.setRotate(getAnnotation().getRotation(), getWidth() / 2, getHeight() / 2);
                int deltaWidth = (int) (content.getWidth() * content.getScaleX());
                int deltaHeight = (int) (content.getHeight() * content.getScaleX());

                corners.get(0).set((getWidth() / 2) - (deltaWidth / 2) , (getHeight() / 2) - (deltaHeight / 2));
                corners.get(1).set((getWidth() / 2) + (deltaWidth / 2) , (getHeight() / 2) - (deltaHeight / 2));
                corners.get(2).set((getWidth() / 2) + (deltaWidth / 2) , (getHeight() / 2) + (deltaHeight / 2));
                corners.get(3).set((getWidth() / 2) - (deltaWidth / 2) , (getHeight() / 2) + (deltaHeight / 2));

                MatrixUtils.mapPoints(corners, rotationMatrix);
            } else {
                // Corners are the view edges inset by the zoomed text insets plus half the zoomed
                // border width, so the stroke stays inside the view. Example: left inset 5, zoom 2
                // and border width 2 give x = 5*2 + 2 = 12.
                corners.get(0).set((borderInsets.left * zoom) + displayStrokeWidth, (borderInsets.top * zoom) + displayStrokeWidth);
                corners.get(1).set(getWidth() - ((borderInsets.right * zoom) + displayStrokeWidth), (borderInsets.top * zoom) + displayStrokeWidth);
                corners.get(2).set(getWidth() - ((borderInsets.right * zoom) + displayStrokeWidth), getHeight() - ((borderInsets.bottom * zoom) + displayStrokeWidth));
                corners.get(3).set((borderInsets.left * zoom) + displayStrokeWidth, getHeight() - ((borderInsets.bottom * zoom) + displayStrokeWidth));
            }

            // BorderPainter gets the corners and is updated before drawing with the page matrix.
            border.setPoints(corners);
            border.update();
            border.draw(canvas, borderStrokePaint, borderFillPaint, matrix, 1.0f);
        }

        super.dispatchDraw(canvas);
    }
}
