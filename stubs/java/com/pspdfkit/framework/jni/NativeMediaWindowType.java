// PDF SDK stand-in: engine media window types, in MediaWindowType's order.
package com.pspdfkit.framework.jni;

public enum NativeMediaWindowType { FLOATING, FULLSCREEN, HIDDEN, USE_ANNOTATION_RECTANGLE }
