// PDF SDK stand-in: the stack of undoable edits.
package com.pspdfkit.framework;

import java.util.ArrayList;
import java.util.List;

public class UndoStack {
    private final List<UndoEdit> edits = new ArrayList<>();

    public void push(UndoEdit edit) { edits.add(edit); }

    public List<UndoEdit> getEdits() { return edits; }
}
