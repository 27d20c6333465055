// PDF SDK stand-in: the result of an engine script run: value, event and error, each optional.
package com.pspdfkit.framework.jni;

import android.support.annotation.Nullable;

public class NativeJSResult {
    @Nullable private final NativeJSValue value;
    @Nullable private final NativeJSEvent event;
    @Nullable private final NativeJSError error;

    public NativeJSResult(@Nullable NativeJSValue value, @Nullable NativeJSEvent event, @Nullable NativeJSError error) {
        this.value = value;
        this.event = event;
        this.error = error;
    }

    @Nullable public NativeJSValue getValue() { return value; }
    @Nullable public NativeJSEvent getEvent() { return event; }
    @Nullable public NativeJSError getError() { return error; }
}
