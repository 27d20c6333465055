// PDF SDK stand-in: an engine script value.
package com.pspdfkit.framework.jni;

import android.support.annotation.Nullable;

public class NativeJSValue {
    @Nullable private final String stringValue;

    public NativeJSValue(@Nullable String stringValue) { this.stringValue = stringValue; }

    @Nullable public String getStringValue() { return stringValue; }
}
