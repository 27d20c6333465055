// PDF SDK stand-in: a presenter attached to a view, with a state to save and restore.
package com.pspdfkit.framework;

public interface PresenterBase<V extends PresenterView, S extends PresenterState> {
    void attach(PresenterView view, PresenterState savedState);
    void detach();
    PresenterState saveState();
}
