// PDF SDK stand-in: kinds of engine processing errors.
package com.pspdfkit.framework.jni;

public enum NativeProcessorErrorType { OTHER, CANCELLED }
