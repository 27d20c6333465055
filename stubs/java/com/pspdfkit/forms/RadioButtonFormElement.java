// Stand-in for the PDF SDK's radio button: keeps whether it is selected.
package com.pspdfkit.forms;

import com.pspdfkit.annotations.WidgetAnnotation;

public class RadioButtonFormElement extends FormElement {
    private boolean selected;

    public RadioButtonFormElement(FormField formField, WidgetAnnotation annotation) {
        super(formField, annotation);
    }

    public boolean isSelected() { return selected; }

    /**
     * Only sets this element's flag and always returns true, unlike the SDK, whose select returns
     * false when the radio button could not be selected.
     */
    public boolean select() {
        selected = true;
        return true;
    }
}
