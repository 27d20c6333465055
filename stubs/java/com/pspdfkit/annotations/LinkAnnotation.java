// Stands in for the PDF SDK's link annotation: a page area carrying an action.
package com.pspdfkit.annotations;

import com.pspdfkit.annotations.actions.Action;

public class LinkAnnotation extends Annotation {
    private final Action action;

    public LinkAnnotation(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
