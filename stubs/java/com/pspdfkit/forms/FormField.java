// Stand-in for the PDF SDK's form field, which holds the native form control.
package com.pspdfkit.forms;

import com.pspdfkit.framework.InternalFormField;
import com.pspdfkit.framework.jni.NativeFormControl;
import com.pspdfkit.framework.jni.NativeFormField;

import java.util.ArrayList;
import java.util.List;

public class FormField {
    private final InternalFormField internal;

    public FormField(NativeFormControl nativeFormControl) {
        this.internal = new InternalFormField(nativeFormControl);
    }

    public InternalFormField getInternal() { return internal; }

    int documentProviderIndex;
    private String fullyQualifiedName;
    private List<FormElement> formElements = new ArrayList<>();

    FormField(int documentProviderIndex, NativeFormField nativeFormField) {
        this(nativeFormField.getFormControl());
        this.documentProviderIndex = documentProviderIndex;
        this.fullyQualifiedName = nativeFormField.getFullyQualifiedName();
    }

    public String getFullyQualifiedName() { return fullyQualifiedName; }
    void setFormElements(List<FormElement> formElements) { this.formElements = formElements; }
}
