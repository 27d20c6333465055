// PDF SDK stand-in: an engine form field: its type, fully qualified name and form control.
package com.pspdfkit.framework.jni;

public class NativeFormField {
    private final NativeFormType type;
    private final String fullyQualifiedName;
    private final NativeFormControl formControl = new NativeFormControl();

    public NativeFormField(NativeFormType type, String fullyQualifiedName) {
        this.type = type;
        this.fullyQualifiedName = fullyQualifiedName;
    }

    public NativeFormType getType() { return type; }
    public String getFullyQualifiedName() { return fullyQualifiedName; }
    public NativeFormControl getFormControl() { return formControl; }
}
