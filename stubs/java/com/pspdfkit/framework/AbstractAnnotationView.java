// PDF SDK stand-in: base view of an annotation drawn over a page, with the configuration's colour options.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;

public abstract class AbstractAnnotationView extends View {
    /** Colour options of the page the view is drawn on. */
    public static class ColorOptions {
        private final boolean invertColors;
        private final boolean toGrayscale;

        ColorOptions(boolean invertColors, boolean toGrayscale) {
            this.invertColors = invertColors;
            this.toGrayscale = toGrayscale;
        }

        public boolean isInvertColors() { return invertColors; }
        public boolean isToGrayscale() { return toGrayscale; }
    }

    @Nullable protected Paint blendPaint;
    protected final ColorOptions colorOptions;
    @Nullable private Annotation annotation;
    private boolean refreshBoundingBoxAfterRendering;

    protected AbstractAnnotationView(Context context, PdfConfiguration configuration, PdfDocument document) {
        super(context);
        colorOptions = new ColorOptions(configuration.isInvertColors(), configuration.isToGrayscale());
    }

    public void setRefreshBoundingBoxAfterRendering(boolean refresh) { refreshBoundingBoxAfterRendering = refresh; }

    @Nullable public Annotation getAnnotation() { return annotation; }

    public void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
        setLayoutParams(new OverlayLayout.PageLayoutParams(annotation.getBoundingBox(), OverlayLayout.PageLayoutParams.Mode.DEFAULT));
    }

    protected abstract void updateStyle();
}
