package com.pspdfkit.framework;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * An edit that is comprised of a list of other edits.
 *
 * When applied, the edits are applied in the order they are stored.
 */
public class CompositeEdit implements UndoEdit {

    @NonNull
    final List<? extends UndoEdit> edits;

    /**
     * The list is stored by reference, not copied. Changing the list later changes this edit.
     */
    public CompositeEdit(@NonNull List<? extends UndoEdit> edits) {
        this.edits = edits;
    }
}
