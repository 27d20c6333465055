// Stand-in for the PDF SDK's check box: keeps whether it is selected.
package com.pspdfkit.forms;

import com.pspdfkit.annotations.WidgetAnnotation;

public class CheckBoxFormElement extends FormElement {
    private boolean selected;

    public CheckBoxFormElement(FormField formField, WidgetAnnotation annotation) {
        super(formField, annotation);
    }

    public boolean isSelected() { return selected; }

    public boolean toggleSelection() {
        selected = !selected;
        return true;
    }
}
