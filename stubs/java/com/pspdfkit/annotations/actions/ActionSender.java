// Stand-in for the PDF SDK's action sender: the annotation or form element that ran an action.
package com.pspdfkit.annotations.actions;

import android.support.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.forms.FormElement;

public class ActionSender {
    @Nullable private final Annotation annotation;
    @Nullable private final FormElement formElement;

    public ActionSender(@Nullable Annotation annotation, @Nullable FormElement formElement) {
        this.annotation = annotation;
        this.formElement = formElement;
    }

    @Nullable public Annotation getAnnotation() { return annotation; }
    @Nullable public FormElement getFormElement() { return formElement; }
}
