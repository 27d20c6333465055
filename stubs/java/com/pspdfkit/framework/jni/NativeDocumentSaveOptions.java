// PDF SDK stand-in: engine save options (security options or null, incremental flag).
package com.pspdfkit.framework.jni;

public class NativeDocumentSaveOptions {
    public final NativeDocumentSecurityOptions mSecurityOptions;
    public final boolean mIncremental;

    public NativeDocumentSaveOptions(NativeDocumentSecurityOptions securityOptions, boolean incremental) {
        mSecurityOptions = securityOptions;
        mIncremental = incremental;
    }
}
