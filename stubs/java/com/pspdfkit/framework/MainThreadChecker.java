// PDF SDK stand-in: fails when called off the main thread.
package com.pspdfkit.framework;

import android.os.Looper;

public final class MainThreadChecker {
    private MainThreadChecker() {}

    public static void ensureMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(message);
    }
}
