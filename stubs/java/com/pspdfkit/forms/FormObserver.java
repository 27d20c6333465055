// PDF SDK stand-in: receives the engine's form changes for a FormProvider and tells its listeners.
package com.pspdfkit.forms;

import android.util.Pair;

import com.pspdfkit.framework.InternalDocument;
import com.pspdfkit.framework.jni.NativeDocument;
import com.pspdfkit.framework.jni.NativeFormField;
import com.pspdfkit.framework.jni.NativeFormObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class FormObserver implements NativeFormObserver {
    private final FormProvider provider;
    final List<FormListeners.OnFormFieldUpdatedListener> formFieldUpdatedListeners = new CopyOnWriteArrayList<>();
    final List<FormListeners.OnFormTabOrderUpdatedListener> formTabOrderUpdatedListeners = new CopyOnWriteArrayList<>();
    final List<FormListeners.OnTextFormFieldUpdatedListener> textFormFieldUpdatedListeners = new CopyOnWriteArrayList<>();
    final List<FormListeners.OnButtonFormFieldUpdatedListener> buttonFormFieldUpdatedListeners = new CopyOnWriteArrayList<>();
    final List<FormListeners.OnChoiceFormFieldUpdatedListener> choiceFormFieldUpdatedListeners = new CopyOnWriteArrayList<>();

    FormObserver(FormProvider provider, InternalDocument document) { this.provider = provider; }

    void formDidAddFormField(NativeDocument document, int providerIndex, NativeFormField nativeFormField, boolean local) {
        provider.dirty = true;
        if (!provider.isFormCacheCreated()) {
            provider.pendingFormFields.add(new Pair<>(providerIndex, nativeFormField));
            return;
        }
        FormField formField = provider.getFormCache().addFormField(providerIndex, nativeFormField);
        for (FormListeners.OnFormFieldUpdatedListener listener : formFieldUpdatedListeners) listener.onFormFieldUpdated(formField);
        for (FormListeners.OnFormTabOrderUpdatedListener listener : formTabOrderUpdatedListeners) listener.onFormTabOrderUpdated();
    }
}
