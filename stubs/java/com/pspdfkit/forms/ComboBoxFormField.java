// PDF SDK stand-in: a combo box form field.
package com.pspdfkit.forms;

import com.pspdfkit.framework.jni.NativeFormField;

public class ComboBoxFormField extends FormField {
    public ComboBoxFormField(int documentProviderIndex, NativeFormField nativeFormField) { super(documentProviderIndex, nativeFormField); }
}
