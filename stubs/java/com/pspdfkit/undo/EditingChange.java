// PDF SDK stand-in: one page editing change.
package com.pspdfkit.undo;

public class EditingChange {
    private final EditingOperation editingOperation;
    private final int affectedPageIndex;
    private final int pageIndexDestination;

    public EditingChange(EditingOperation editingOperation, int affectedPageIndex, int pageIndexDestination) {
        this.editingOperation = editingOperation;
        this.affectedPageIndex = affectedPageIndex;
        this.pageIndexDestination = pageIndexDestination;
    }

    public EditingOperation getEditingOperation() { return editingOperation; }
    public int getAffectedPageIndex() { return affectedPageIndex; }
    public int getPageIndexDestination() { return pageIndexDestination; }
}
