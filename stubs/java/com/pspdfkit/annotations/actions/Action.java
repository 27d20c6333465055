// Stand-in for the PDF SDK's action base class: keeps its sub-actions.
package com.pspdfkit.annotations.actions;

import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public abstract class Action {
    private final List<Action> subActions;

    protected Action(@Nullable List<Action> subActions) {
        this.subActions = subActions == null ? Collections.<Action>emptyList() : subActions;
    }

    public List<Action> getSubActions() { return subActions; }
}
