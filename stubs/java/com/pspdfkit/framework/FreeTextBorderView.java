// PDF SDK stand-in: the border layer of a free text annotation, placed over the annotation's page rectangle.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;

import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.configuration.PdfConfiguration;

public class FreeTextBorderView extends View {
    private FreeTextAnnotation annotation;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;

    public FreeTextBorderView(Context context, PdfConfiguration configuration) {
        super(context);
    }

    public void setAnnotation(FreeTextAnnotation annotation) {
        this.annotation = annotation;
        setLayoutParams(new OverlayLayout.PageLayoutParams(annotation.getBoundingBox(), OverlayLayout.PageLayoutParams.Mode.DEFAULT));
    }

    public void refresh() { invalidate(); }

    public void setTransform(Matrix matrix, float scale) {
        this.matrix.set(matrix);
        this.scale = scale;
        invalidate();
    }

    public void recycle() { annotation = null; }
}
