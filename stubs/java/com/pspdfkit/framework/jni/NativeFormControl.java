// PDF SDK stand-in: an engine form control. Runs no keystroke script: the value passes as typed and is accepted.
package com.pspdfkit.framework.jni;

public class NativeFormControl {
    public NativeJSResult executeKeystrokeEventForComboOrListFields(String value) {
        return new NativeJSResult(new NativeJSValue(value), new NativeJSEvent(true), null);
    }
}
