// PDF SDK stand-in: the same logcat facade under its second name; every call goes to Logger.
package com.pspdfkit.framework;

public final class Logger2 {
    private Logger2() {}

    public static void error(String tag, Throwable throwable, String message) { Logger.log(0, tag, throwable, message); }

    public static void log(int category, String tag, String message) { Logger.log(category, tag, message); }

    public static void log(int category, String tag, Throwable throwable, String message) { Logger.log(category, tag, throwable, message); }

    public static void logThrowable(int category, String tag, Throwable throwable, String message) { Logger.log(category, tag, throwable, message); }

    public static void logMessage(int category, String tag, String message) { Logger.log(category, tag, message); }
}
