// Stand-in for the PDF SDK's accessors of package-private action data.
package com.pspdfkit.annotations.actions;

import android.support.annotation.Nullable;

import com.pspdfkit.framework.AnnotationReferenceData;

import java.util.List;

public final class ActionAccessors {
    private ActionAccessors() {}

    public static List<AnnotationReferenceData> getAnnotationReferences(HideAction action) {
        return action.annotationReferences;
    }

    public static HideAction createHideAction(List<AnnotationReferenceData> references, boolean hide, @Nullable List<Action> subActions) {
        return new HideAction(references, hide, subActions);
    }
}
