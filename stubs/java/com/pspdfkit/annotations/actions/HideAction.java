// Stand-in for the PDF SDK's hide action: the annotations it hides or shows, and the hide flag.
package com.pspdfkit.annotations.actions;

import android.support.annotation.Nullable;

import com.pspdfkit.framework.AnnotationReferenceData;

import java.util.List;

public class HideAction extends Action {
    final List<AnnotationReferenceData> annotationReferences;
    private final boolean hide;

    HideAction(List<AnnotationReferenceData> annotationReferences, boolean hide, @Nullable List<Action> subActions) {
        super(ActionType.HIDE, subActions);
        this.annotationReferences = annotationReferences;
        this.hide = hide;
    }

    public boolean shouldHide() { return hide; }
}
