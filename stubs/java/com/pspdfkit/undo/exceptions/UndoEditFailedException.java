// Stand-in for the PDF SDK's failed-undo exception.
package com.pspdfkit.undo.exceptions;

public class UndoEditFailedException extends Exception {
    public UndoEditFailedException(String message) {
        super(message);
    }
}
