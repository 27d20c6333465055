// PDF SDK stand-in: a push button form field.
package com.pspdfkit.forms;

import com.pspdfkit.framework.jni.NativeFormField;

public class PushButtonFormField extends FormField {
    public PushButtonFormField(int documentProviderIndex, NativeFormField nativeFormField) { super(documentProviderIndex, nativeFormField); }
}
