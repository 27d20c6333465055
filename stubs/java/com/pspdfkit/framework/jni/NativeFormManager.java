// PDF SDK stand-in: the engine's form fields of a document, in creation order; names are unique.
package com.pspdfkit.framework.jni;

import java.util.ArrayList;
import java.util.List;

public class NativeFormManager {
    final List<NativeFormField> formFields = new ArrayList<>();
    final List<NativeFormObserver> observers = new ArrayList<>();

    public static NativeFormManager create(NativeDocument document) { return new NativeFormManager(); }

    public void registerFormObserver(NativeFormObserver observer) { observers.add(observer); }

    public NativeFormFieldCreationResult createAndInsertFormField(NativeFormType type, String fullyQualifiedName, ArrayList<NativeAnnotation> annotations, ArrayList<String> exportValues) {
        for (NativeFormField field : formFields) {
            if (field.getFullyQualifiedName().equals(fullyQualifiedName)) return new NativeFormFieldCreationResult(null, "A form field named " + fullyQualifiedName + " exists.");
        }
        NativeFormField field = new NativeFormField(type, fullyQualifiedName);
        formFields.add(field);
        return new NativeFormFieldCreationResult(field, null);
    }
}
