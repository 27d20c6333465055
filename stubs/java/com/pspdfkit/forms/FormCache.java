// PDF SDK stand-in: the form fields and elements of a document, per document provider.
package com.pspdfkit.forms;

import android.util.SparseArray;

import com.pspdfkit.framework.InternalDocument;
import com.pspdfkit.framework.jni.NativeFormField;
import com.pspdfkit.framework.jni.NativeFormManager;

import java.util.ArrayList;
import java.util.List;

class FormCache {
    final InternalDocument document;
    final List<FormField> formFields = new ArrayList<>();
    final List<FormElement> formElements = new ArrayList<>();
    final List<SparseArray<FormElement>> formElementsByObjectNumber = new ArrayList<>();
    final List<List<FormElement>> tabOrder = new ArrayList<>();

    FormCache(InternalDocument document, NativeFormManager nativeFormManager) {
        this.document = document;
        for (int i = 0; i < document.getDocumentProviders().size(); i++) {
            formElementsByObjectNumber.add(new SparseArray<FormElement>());
            tabOrder.add(new ArrayList<FormElement>());
        }
    }

    FormField getFormField(int providerIndex, String fullyQualifiedName) {
        for (FormField formField : formFields) {
            if (formField.documentProviderIndex == providerIndex && formField.getFullyQualifiedName().equals(fullyQualifiedName)) return formField;
        }
        return null;
    }

    FormField addFormField(int providerIndex, NativeFormField nativeFormField) {
        FormField formField = getFormField(providerIndex, nativeFormField.getFullyQualifiedName());
        if (formField == null) {
            formField = new FormField(providerIndex, nativeFormField);
            formFields.add(formField);
        }
        return formField;
    }
}
