// Stand-in for the PDF SDK's reset form action: field names and the exclude flag.
package com.pspdfkit.annotations.actions;

import android.support.annotation.Nullable;

import java.util.List;

public class ResetFormAction extends Action {
    private final List<String> fieldNames;
    private final boolean excludeFormFields;

    public ResetFormAction(List<String> fieldNames, boolean excludeFormFields, @Nullable List<Action> subActions) {
        super(ActionType.RESET_FORM, subActions);
        this.fieldNames = fieldNames;
        this.excludeFormFields = excludeFormFields;
    }

    public List<String> getFieldNames() { return fieldNames; }
    public boolean shouldExcludeFormFields() { return excludeFormFields; }
}
