// PDF SDK stand-in: engine page editing operations.
package com.pspdfkit.framework.jni;

public enum NativeEditingOperation { REMOVE, MOVE, INSERT, ROTATE }
