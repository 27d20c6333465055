// Stand-in for the PDF SDK's form widget annotation: keeps its action and form element.
package com.pspdfkit.annotations;

import android.support.annotation.Nullable;

import android.graphics.RectF;

import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.forms.FormElement;

public class WidgetAnnotation extends Annotation {
    @Nullable private Action action;
    @Nullable private FormElement formElement;

    public WidgetAnnotation(int pageIndex) {
        super(AnnotationType.WIDGET, pageIndex);
    }

    public WidgetAnnotation(int pageIndex, RectF boundingBox) {
        this(pageIndex);
        setBoundingBox(boundingBox);
    }

    @Nullable private String imageResource;

    /**
     * Action and form element stay null here, while the SDK fills both from the document's widget.
     */
    public WidgetAnnotation(DocumentTable properties, @Nullable String imageResource, NativeAnnotation nativeAnnotation) {
        super(AnnotationType.WIDGET, properties, nativeAnnotation);
        this.imageResource = imageResource;
    }

    @Nullable public Action getAction() { return action; }
    public void setAction(@Nullable Action action) { this.action = action; }
    @Nullable public FormElement getFormElement() { return formElement; }
    public void setFormElement(@Nullable FormElement formElement) { this.formElement = formElement; }
}
