// Stand-in for the PDF SDK's form element: a widget annotation of a form field.
package com.pspdfkit.forms;

import com.pspdfkit.annotations.AnnotationFlags;
import com.pspdfkit.annotations.WidgetAnnotation;

public abstract class FormElement {
    private final FormField formField;
    private final WidgetAnnotation annotation;

    protected FormElement(FormField formField, WidgetAnnotation annotation) {
        this.formField = formField;
        this.annotation = annotation;
        annotation.setFormElement(this);
    }

    public FormField getFormField() { return formField; }

    public WidgetAnnotation getAnnotation() { return annotation; }

    public String getName() { return formField.getFullyQualifiedName(); }

    public boolean isReadOnly() { return annotation.hasFlag(AnnotationFlags.READONLY); }
}
