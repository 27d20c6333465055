// PDF SDK stand-in: engine appearance stream options, in AppearanceStreamGenerationOptions' order.
package com.pspdfkit.framework.jni;

public enum NativeAPStreamGenerationOptions { FLATTEN, REGENERATE_ON_CHANGE }
