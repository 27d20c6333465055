// PDF SDK stand-in: signature hash algorithms.
package com.pspdfkit.signatures;

public enum HashAlgorithm { MD5, SHA160, SHA224, SHA256, SHA384, SHA512 }
