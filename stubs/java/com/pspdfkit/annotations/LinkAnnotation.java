// Stands in for the PDF SDK's link annotation: a page area carrying an action.
package com.pspdfkit.annotations;

import android.support.annotation.Nullable;

import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

public class LinkAnnotation extends Annotation {
    @Nullable private Action action;

    public LinkAnnotation(int pageIndex) {
        super(AnnotationType.LINK, pageIndex);
    }

    /**
     * The action stays null here, while the SDK gives the link's stored action.
     */
    public LinkAnnotation(DocumentTable properties, NativeAnnotation nativeAnnotation) { super(AnnotationType.LINK, properties, nativeAnnotation); }

    @Nullable public Action getAction() { return action; }
    public void setAction(@Nullable Action action) { this.action = action; }
}
