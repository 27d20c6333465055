// PDF SDK stand-in: engine PDF version (major, minor).
package com.pspdfkit.framework.jni;

public class NativePDFVersion {
    private final byte majorVersion;
    private final byte minorVersion;

    public NativePDFVersion(byte majorVersion, byte minorVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
    }

    public byte getMajorVersion() { return majorVersion; }
    public byte getMinorVersion() { return minorVersion; }
}
