// PDF SDK stand-in: the text view of a free text annotation (its contents, size and fill colour).
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.TypedValue;
import android.widget.TextView;

import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;

import java.util.ArrayList;
import java.util.List;

public class FreeTextContentView extends TextView {
    /** True while the user edits the text. */
    public boolean editing;
    private FreeTextAnnotation annotation;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private boolean useAlpha = true;
    private boolean drawBackground = true;
    private final RectF shownBoundingBox = new RectF();
    private final List<AnnotationHost.Listener<FreeTextAnnotation>> listeners = new ArrayList<>();

    public FreeTextContentView(Context context, PdfDocument document, PdfConfiguration configuration) {
        super(context);
    }

    public FreeTextAnnotation getAnnotation() { return annotation; }

    public void setAnnotation(FreeTextAnnotation annotation) {
        this.annotation = annotation;
        setLayoutParams(new OverlayLayout.PageLayoutParams(annotation.getBoundingBox(), OverlayLayout.PageLayoutParams.Mode.DEFAULT));
        refresh();
    }

    public void setTransform(Matrix matrix, float scale) {
        this.matrix.set(matrix);
        this.scale = scale;
    }

    public void setUseAlpha(boolean useAlpha) { this.useAlpha = useAlpha; }

    public void setDrawBackground(boolean drawBackground) { this.drawBackground = drawBackground; }

    public int getAnnotationBackgroundColor() { return annotation == null ? 0 : annotation.getFillColor(); }

    /** Shows the annotation's current text, size and fill. */
    public void refresh() {
        if (annotation == null) return;
        setText(annotation.getContents());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, annotation.getTextSize());
        setBackgroundColor(drawBackground ? annotation.getFillColor() : 0);
        if (useAlpha) setAlpha(annotation.getAlpha());
        annotation.getBoundingBox(shownBoundingBox);
    }

    public boolean hasContent() { return annotation != null && annotation.getContents() != null && !annotation.getContents().isEmpty(); }

    /** True when the annotation's box changed since it was last shown. */
    public boolean refreshMatrix() {
        if (annotation == null || annotation.getBoundingBox().equals(shownBoundingBox)) return false;
        annotation.getBoundingBox(shownBoundingBox);
        return true;
    }

    public void resetScale() { scale = 1f; }

    public void addListener(AnnotationHost.Listener<FreeTextAnnotation> listener) { listeners.add(listener); }

    public void recycle() {
        annotation = null;
        listeners.clear();
    }
}
