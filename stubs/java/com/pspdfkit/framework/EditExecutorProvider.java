// PDF SDK stand-in: gives the executor that undoes and redoes an edit, or null.
package com.pspdfkit.framework;

public interface EditExecutorProvider {
    @SuppressWarnings("rawtypes")
    UndoExecutor getExecutor(UndoEdit edit);
}
