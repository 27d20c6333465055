// Stands in for the PDF SDK's annotation action base type.
package com.pspdfkit.annotations.actions;

public abstract class Action {
    public abstract ActionType getType();
}
