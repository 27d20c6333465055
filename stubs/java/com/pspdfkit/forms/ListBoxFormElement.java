// Stand-in for the PDF SDK's list box: a choice element.
package com.pspdfkit.forms;

import com.pspdfkit.annotations.WidgetAnnotation;

import java.util.List;

public class ListBoxFormElement extends ChoiceFormElement {
    public ListBoxFormElement(FormField formField, WidgetAnnotation annotation, List<FormOption> options) {
        super(formField, annotation, options);
    }
}
