// PDF SDK stand-in: encodings of a raw private key.
package com.pspdfkit.framework.jni;

public enum NativePrivateKeyEncoding { PKCS8, PKCS1 }
