// Stand-in for the PDF SDK's choice form element: its options and the selected indexes.
package com.pspdfkit.forms;

import com.pspdfkit.annotations.WidgetAnnotation;

import java.util.ArrayList;
import java.util.List;

public abstract class ChoiceFormElement extends FormElement {
    private final List<FormOption> options;
    private List<Integer> selectedIndexes = new ArrayList<>();

    protected ChoiceFormElement(FormField formField, WidgetAnnotation annotation, List<FormOption> options) {
        super(formField, annotation);
        this.options = options;
    }

    public List<FormOption> getOptions() { return options; }
    public List<Integer> getSelectedIndexes() { return new ArrayList<>(selectedIndexes); }
    /**
     * Selection stays in memory here; the SDK writes it to the PDF field.
     */
    public void setSelectedIndexes(List<Integer> selectedIndexes) { this.selectedIndexes = new ArrayList<>(selectedIndexes); }
}
