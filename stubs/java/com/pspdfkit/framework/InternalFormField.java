// PDF SDK stand-in: the internal side of a form field: its engine form control.
package com.pspdfkit.framework;

import com.pspdfkit.framework.jni.NativeFormControl;

public class InternalFormField {
    private final NativeFormControl nativeFormControl;

    public InternalFormField(NativeFormControl nativeFormControl) {
        this.nativeFormControl = nativeFormControl;
    }

    public NativeFormControl getNativeFormControl() { return nativeFormControl; }
}
