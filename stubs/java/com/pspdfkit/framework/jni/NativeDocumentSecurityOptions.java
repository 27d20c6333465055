// PDF SDK stand-in: engine security options for saving (passwords, key length, permissions, version).
package com.pspdfkit.framework.jni;

import java.util.EnumSet;

public class NativeDocumentSecurityOptions {
    public final String mUserPassword;
    public final String mOwnerPassword;
    public final int mKeyLength;
    public final EnumSet<NativeDocumentPermissions> mPermissionFlags;
    public final NativePDFVersion mPdfVersion;
    public final Object mEncryptionAlgorithm;

    public NativeDocumentSecurityOptions(String userPassword, String ownerPassword, int keyLength, EnumSet<NativeDocumentPermissions> permissionFlags, NativePDFVersion pdfVersion, Object encryptionAlgorithm) {
        mUserPassword = userPassword;
        mOwnerPassword = ownerPassword;
        mKeyLength = keyLength;
        mPermissionFlags = permissionFlags;
        mPdfVersion = pdfVersion;
        mEncryptionAlgorithm = encryptionAlgorithm;
    }
}
