// PDF SDK stand-in: thrown when the engine cannot create a form field.
package com.pspdfkit.forms.exceptions;

public class FormCreationFailedException extends RuntimeException {
    public FormCreationFailedException(String message) { super(message); }
}
