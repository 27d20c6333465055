// PDF SDK stand-in: marker of an undoable edit.
package com.pspdfkit.framework;

public interface UndoEdit {
}
