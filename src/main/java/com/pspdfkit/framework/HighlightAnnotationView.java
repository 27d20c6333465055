package com.pspdfkit.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;

/**
 * Overlay highlight annotation view.
 *
 * The blend mode is set to {@code PorterDuff.Mode.MULTIPLY}, or to ADD when the invertColors option
 * is set to true.
 */
@SuppressLint("ViewConstructor")
public final class HighlightAnnotationView extends AbstractAnnotationView {

    /**
     * Rebuilds the blend paint and background only when a different annotation arrives, so setting
     * the same annotation again keeps the current style.
     */
    public HighlightAnnotationView(@NonNull final Context context,
                                   @NonNull final PdfConfiguration configuration,
                                   @NonNull final PdfDocument document) {
        super(context, configuration, document);
        setRefreshBoundingBoxAfterRendering(true);

        // We need to get the onDraw callback.
        setWillNotDraw(false);
    }

    @Override
    public final void setAnnotation(@NonNull final Annotation annotation) {
        // equals() rather than identity, so an equal annotation object also counts as unchanged.
        if (getAnnotation() == null || !getAnnotation().equals(annotation)) {
            super.setAnnotation(annotation);
            updateStyle();
        }
    }

    @Override
    protected final void updateStyle() {
        Annotation annotation = getAnnotation();

        if (annotation != null) {
            if (annotation.getType() == AnnotationType.HIGHLIGHT) {

                // Getting proper blend mode depending on invert color option.
                // Background color is set to black or white for the same reason.
                if (blendPaint == null) {
                    blendPaint = new Paint();
                } else {
                    // reset() clears any earlier color filter, so turning grayscale off does not
                    // keep the old filter.
                    blendPaint.reset();
                }

                // White is neutral under MULTIPLY and black is neutral under ADD, so the
                // background matches the blend mode.
                blendPaint.setXfermode(new PorterDuffXfermode(colorOptions.isInvertColors()
                        ? PorterDuff.Mode.ADD : PorterDuff.Mode.MULTIPLY));
                setBackgroundColor(colorOptions.isInvertColors() ? Color.BLACK : Color.WHITE);
                if (colorOptions.isToGrayscale()) {
                    blendPaint.setColorFilter(new ColorMatrixColorFilter(ColorMatrixUtils.getGrayscaleMatrix()));
                }
            } else {
                // Other annotation types draw without a blend paint or background.
                blendPaint = null;
                setBackground(null);
            }
        }
    }
}
