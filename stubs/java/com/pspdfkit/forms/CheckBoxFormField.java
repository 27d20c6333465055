// PDF SDK stand-in: a check box form field.
package com.pspdfkit.forms;

import com.pspdfkit.framework.jni.NativeFormField;

public class CheckBoxFormField extends FormField {
    public CheckBoxFormField(int documentProviderIndex, NativeFormField nativeFormField) { super(documentProviderIndex, nativeFormField); }
}
