// PDF SDK stand-in: an engine script error.
package com.pspdfkit.framework.jni;

public class NativeJSError {
    private final String message;

    public NativeJSError(String message) { this.message = message; }

    public String getMessage() { return message; }
}
