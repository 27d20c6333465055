// PDF SDK stand-in: a text form field.
package com.pspdfkit.forms;

import com.pspdfkit.framework.jni.NativeFormField;

public class TextFormField extends FormField {
    public TextFormField(int documentProviderIndex, NativeFormField nativeFormField) { super(documentProviderIndex, nativeFormField); }
}
