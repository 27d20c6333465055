// PDF SDK stand-in: listeners of form changes.
package com.pspdfkit.forms;

public final class FormListeners {
    public interface OnFormFieldUpdatedListener { void onFormFieldUpdated(FormField formField); }
    public interface OnFormTabOrderUpdatedListener { void onFormTabOrderUpdated(); }
    public interface OnTextFormFieldUpdatedListener { void onTextFormFieldUpdated(FormField formField); }
    public interface OnButtonFormFieldUpdatedListener { void onButtonFormFieldUpdated(FormField formField); }
    public interface OnChoiceFormFieldUpdatedListener { void onChoiceFormFieldUpdated(FormField formField); }
}
