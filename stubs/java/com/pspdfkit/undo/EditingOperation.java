// PDF SDK stand-in: page editing operations.
package com.pspdfkit.undo;

public enum EditingOperation { REMOVE, MOVE, INSERT, ROTATE }
