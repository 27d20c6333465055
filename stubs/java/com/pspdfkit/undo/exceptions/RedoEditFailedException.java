// Stand-in for the PDF SDK's failed-redo exception.
package com.pspdfkit.undo.exceptions;

public class RedoEditFailedException extends Exception {
    public RedoEditFailedException(String message) {
        super(message);
    }
}
