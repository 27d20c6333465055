// PDF SDK stand-in: result of creating a form field: the field, or null and an error message.
package com.pspdfkit.framework.jni;

public class NativeFormFieldCreationResult {
    private final NativeFormField createdFormField;
    private final String errorMessage;

    public NativeFormFieldCreationResult(NativeFormField createdFormField, String errorMessage) {
        this.createdFormField = createdFormField;
        this.errorMessage = errorMessage;
    }

    public NativeFormField getCreatedFormField() { return createdFormField; }
    public String getErrorMessage() { return errorMessage; }
}
