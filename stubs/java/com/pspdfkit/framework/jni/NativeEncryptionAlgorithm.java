// PDF SDK stand-in: engine signature encryption algorithms.
package com.pspdfkit.framework.jni;

public enum NativeEncryptionAlgorithm { RSA, DSA, ECDSA, UNKNOWN }
