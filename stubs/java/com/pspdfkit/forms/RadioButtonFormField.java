// PDF SDK stand-in: a radio button form field.
package com.pspdfkit.forms;

import com.pspdfkit.framework.jni.NativeFormField;

public class RadioButtonFormField extends FormField {
    public RadioButtonFormField(int documentProviderIndex, NativeFormField nativeFormField) { super(documentProviderIndex, nativeFormField); }
}
