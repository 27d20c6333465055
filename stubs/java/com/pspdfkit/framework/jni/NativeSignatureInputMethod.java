// PDF SDK stand-in: engine signature input methods.
package com.pspdfkit.framework.jni;

public enum NativeSignatureInputMethod { THIRDPARTYSTYLUS, FINGER, MOUSE, APPLEPENCIL }
