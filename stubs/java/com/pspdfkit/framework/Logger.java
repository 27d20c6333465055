// PDF SDK stand-in: the SDK's logcat facade (the leading int is the SDK's log category).
package com.pspdfkit.framework;

import android.util.Log;

public final class Logger {
    private Logger() {}

    public static void log(int category, String tag, String format, Object... args) {
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void log(int category, String tag, Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }

    public static void warn(int category, String tag, String format, Object... args) {
        Log.w(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void error(int category, String tag, String format, Object... args) {
        Log.e(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void error(String tag, Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }
}
