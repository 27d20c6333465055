// PDF SDK stand-in: signature encryption algorithms.
package com.pspdfkit.signatures;

public enum EncryptionAlgorithm { RSA, DSA, ECDSA }
