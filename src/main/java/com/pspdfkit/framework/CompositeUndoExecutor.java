package com.pspdfkit.framework;

import android.support.annotation.NonNull;

import com.pspdfkit.undo.exceptions.RedoEditFailedException;
import com.pspdfkit.undo.exceptions.UndoEditFailedException;

/**
 * An undo executor that is responsible for executing composite edits.
 *
 * It does this by delegating the execution of each subedit to an edit executor.
 */
public final class CompositeUndoExecutor extends BaseUndoExecutor<CompositeEdit> {

    private final EditExecutorProvider mExecutors;

    public CompositeUndoExecutor(EditExecutorProvider executors) {
        super(CompositeEdit.class);
        mExecutors = executors;
    }

    /** Executes undo operations for each edit (in reverse order). */
    @Override
    public final void performUndo(@NonNull CompositeEdit edit) throws UndoEditFailedException {
        // Sub-edits are undone last to first. A later sub-edit is reverted before the earlier ones
        // it was applied on top of.
        for (int i = edit.edits.size() - 1; i >= 0; --i) {
            final UndoEdit subEdit = edit.edits.get(i);
            // A failing sub-edit throws immediately. Sub-edits after it in the list stay undone
            // and those before it are left untouched, with no rollback.
            mExecutors.getExecutor(subEdit).undo(subEdit);
        }
    }

    /** Executes redo operations for each edit (in forward order). */
    @Override
    public final void performRedo(@NonNull CompositeEdit edit) throws RedoEditFailedException {
        for (UndoEdit subEdit : edit.edits) {
            mExecutors.getExecutor(subEdit).redo(subEdit);
        }
    }

    @Override
    public final boolean canUndo(@NonNull CompositeEdit edit) {
        // An empty composite can never be undone or redone. A sub-edit with no executor also
        // reports false. Undo starts with the last sub-edit, so that one is checked.
        if (!edit.edits.isEmpty()) {
            final UndoEdit subEdit = edit.edits.get(edit.edits.size() - 1);
            final UndoExecutor executor = mExecutors.getExecutor(subEdit);
            return executor != null && executor.canUndo(subEdit);
        }
        return false;
    }

    @Override
    public final boolean canRedo(@NonNull CompositeEdit edit) {
        // Redo starts with the first sub-edit.
        if (!edit.edits.isEmpty()) {
            final UndoEdit subEdit = edit.edits.get(0);
            final UndoExecutor executor = mExecutors.getExecutor(subEdit);
            return executor != null && executor.canRedo(subEdit);
        }
        return false;
    }
}
