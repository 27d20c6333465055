// PDF SDK stand-in: what a new form element is made from: type, page, bounds, export values.
package com.pspdfkit.forms;

import android.graphics.RectF;

import com.pspdfkit.annotations.WidgetAnnotation;

public interface FormElementConfiguration {
    FormType getFormType();
    int getPageIndex();
    RectF getBoundingBox();
    String getExportValue(int index);
    FormElement createFormElement(FormField formField, WidgetAnnotation annotation);
}
