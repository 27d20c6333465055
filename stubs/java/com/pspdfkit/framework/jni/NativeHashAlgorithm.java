// PDF SDK stand-in: engine hash algorithms.
package com.pspdfkit.framework.jni;

public enum NativeHashAlgorithm { MD5, SHA160, SHA224, SHA256, SHA384, SHA512, UNKNOWN }
