// Stand-in for the PDF SDK's push button: keeps its icon bitmap.
package com.pspdfkit.forms;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.pspdfkit.annotations.WidgetAnnotation;

public class PushButtonFormElement extends FormElement {
    @Nullable private Bitmap bitmap;

    public PushButtonFormElement(FormField formField, WidgetAnnotation annotation) {
        super(formField, annotation);
    }

    @Nullable public Bitmap getBitmap() { return bitmap; }

    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
}
