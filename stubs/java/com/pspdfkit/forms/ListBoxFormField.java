// PDF SDK stand-in: a list box form field.
package com.pspdfkit.forms;

import com.pspdfkit.framework.jni.NativeFormField;

public class ListBoxFormField extends FormField {
    public ListBoxFormField(int documentProviderIndex, NativeFormField nativeFormField) { super(documentProviderIndex, nativeFormField); }
}
