// Stand-in for the Crashlytics crash reporter: records what it is given in the log.
package com.crashlytics.android;

import android.util.Log;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    /**
     * Only logcat here; Crashlytics sends these with crash reports.
     */
    public static void setString(String key, String value) {
        Log.i(TAG, "key " + key + " = " + value);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "exception", throwable);
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, TAG, tag + ": " + msg);
    }
}
