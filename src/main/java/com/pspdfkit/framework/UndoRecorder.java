package com.pspdfkit.framework;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * An object that maintains a pending list of edits until recording ceases.
 *
 * This is used for attributing one or more undo actions to a composite undo action that can be
 * undone in one go.
 */
public abstract class UndoRecorder<T extends UndoEdit> {

    private boolean               mRecording = false;
    @NonNull
    protected List<T> pending = new ArrayList<>();
    @NonNull
    private final UndoStack mUndoStack;

    protected UndoRecorder(@NonNull UndoStack undoStack) {
        mUndoStack = undoStack;
    }

    public void beginRecording() {
        mRecording = true;
    }

    protected final void record(@NonNull T edit) {
        // Edits recorded outside a begin/end pair are dropped, not pushed.
        if (mRecording) {
            pending.add(edit);
        }
    }

    public void endRecording() {
        mRecording = false;
        if (pending.size() != 0) {
            // A single edit is pushed unwrapped; two or more become one CompositeEdit that undoes
            // in one step.
            mUndoStack.push(pending.size() == 1 ? pending.get(0) : new CompositeEdit(pending));
            // A fresh list is used so later recordings don't change the edit just pushed.
            pending = new ArrayList<>();
        }
    }
}
