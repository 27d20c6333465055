// Stands in for the PDF SDK's action base class: keeps its type and sub-actions.
package com.pspdfkit.annotations.actions;

import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public abstract class Action {
    private final ActionType type;
    private final List<Action> subActions;

    protected Action(ActionType type, @Nullable List<Action> subActions) {
        this.type = type;
        this.subActions = subActions == null ? Collections.<Action>emptyList() : subActions;
    }

    public ActionType getType() { return type; }

    public List<Action> getSubActions() { return subActions; }
}
