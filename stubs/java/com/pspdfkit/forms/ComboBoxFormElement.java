// Stand-in for the PDF SDK's combo box: a choice element that may hold custom text.
package com.pspdfkit.forms;

import android.support.annotation.Nullable;

import com.pspdfkit.annotations.WidgetAnnotation;

import java.util.List;

public class ComboBoxFormElement extends ChoiceFormElement {
    @Nullable private String customText;

    public ComboBoxFormElement(FormField formField, WidgetAnnotation annotation, List<FormOption> options) {
        super(formField, annotation, options);
    }

    @Nullable public String getCustomText() { return customText; }

    /** Choosing options replaces any custom text. */
    @Override
    public void setSelectedIndexes(List<Integer> selectedIndexes) {
        super.setSelectedIndexes(selectedIndexes);
        customText = null;
    }

    public boolean setCustomText(@Nullable String customText) {
        this.customText = customText;
        return true;
    }
}
