package com.pspdfkit.framework;

import android.support.annotation.NonNull;

import com.pspdfkit.undo.exceptions.RedoEditFailedException;
import com.pspdfkit.undo.exceptions.UndoEditFailedException;

/** Base interface to specific undo executors. */
public interface UndoExecutor<E extends UndoEdit> {

    /** Returns the edit class that this executor can handle. */
    Class<? extends UndoEdit> getEditClass();

    /**
     * Performs the undo action of the edit.
     *
     * @throws UndoEditFailedException  if the edit couldn't be undone.
     */
    void undo(@NonNull E edit) throws UndoEditFailedException;

    /**
     * Performs the redo action of the edit.
     *
     * @throws RedoEditFailedException  if the edit couldn't be redone.
     */
    void redo(@NonNull E edit) throws RedoEditFailedException;

    /**
     * @return  true if the edit can be undone.
     */
    boolean canUndo(@NonNull E edit);

    /**
     * @return  true if the edit can be redone.
     */
    boolean canRedo(@NonNull E edit);
}
