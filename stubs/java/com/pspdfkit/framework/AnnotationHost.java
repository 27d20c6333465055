// PDF SDK stand-in: a view that shows (and may edit) one annotation on a page.
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.view.View;

import com.pspdfkit.annotations.Annotation;

public interface AnnotationHost<T extends Annotation> {
    interface Listener<T extends Annotation> {
        void onChanged(AnnotationHost<T> host);
    }

    T getAnnotation();

    void setAnnotation(T annotation);

    View asView();

    void refresh();

    void prepareLayout();

    boolean hasContent();

    boolean refreshMatrix();

    void resetScale();

    void addListener(Listener<T> listener);

    void setTransform(Matrix matrix, float scale);

    boolean passThrough(boolean editing);

    boolean isResizable();

    int getApproximateMemoryUsage();
}
