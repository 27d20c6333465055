// PDF SDK stand-in: finds the touchable annotation under a touch point.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.List;

public class AnnotationHitTester {
    private List<AnnotationType> touchableAnnotations = new ArrayList<>();
    private List<Annotation> annotations = new ArrayList<>();

    public AnnotationHitTester(Context context) {}

    public void setTouchableAnnotations(List<AnnotationType> types) { touchableAnnotations = types; }

    /** The page's annotations to test against. */
    public void setAnnotations(List<Annotation> annotations) { this.annotations = annotations; }

    /** The topmost touchable annotation whose box (mapped by the PDF-to-view matrix) holds the point. */
    @Nullable
    public Annotation hitTest(MotionEvent event, Matrix pdfToView, boolean exact) {
        RectF screenRect = new RectF();
        for (int i = annotations.size() - 1; i >= 0; i--) {
            Annotation annotation = annotations.get(i);
            pdfToView.mapRect(screenRect, annotation.getBoundingBox());
            if (touchableAnnotations.contains(annotation.getType()) && screenRect.contains(event.getX(), event.getY())) return annotation;
        }
        return null;
    }
}
