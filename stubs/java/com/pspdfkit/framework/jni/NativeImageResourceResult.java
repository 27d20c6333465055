// PDF SDK stand-in: outcome of drawing an image resource into a bitmap.
package com.pspdfkit.framework.jni;

import android.support.annotation.Nullable;

public class NativeImageResourceResult {
    @Nullable private final String errorString;

    public NativeImageResourceResult(@Nullable String errorString) { this.errorString = errorString; }

    public boolean getHasError() { return errorString != null; }
    @Nullable public String getErrorString() { return errorString; }
}
