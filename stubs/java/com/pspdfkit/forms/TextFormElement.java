// Stand-in for the PDF SDK's text form element: keeps its text.
package com.pspdfkit.forms;

import com.pspdfkit.annotations.WidgetAnnotation;

public class TextFormElement extends FormElement {
    private String text = "";

    public TextFormElement(FormField formField, WidgetAnnotation annotation) {
        super(formField, annotation);
    }

    public String getText() { return text; }

    /**
     * Always stores the text and returns true, unlike the SDK, whose setText returns false when
     * the value could not be set.
     */
    public boolean setText(String text) {
        this.text = text;
        return true;
    }
}
