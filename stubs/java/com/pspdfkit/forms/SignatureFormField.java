// PDF SDK stand-in: a signature form field.
package com.pspdfkit.forms;

import com.pspdfkit.framework.InternalDocument;
import com.pspdfkit.framework.jni.NativeFormField;

public class SignatureFormField extends FormField {
    public SignatureFormField(InternalDocument document, int documentProviderIndex, NativeFormField nativeFormField) { super(documentProviderIndex, nativeFormField); }
}
