// PDF SDK stand-in: context-wide services; the licence is the one LicenseChecker holds.
package com.pspdfkit.framework;

import android.content.Context;

public final class ContextProvider {
    /** The application context, set when the SDK starts. */
    public static Context context;
    private static final Features features = new Features();

    public static Features getFeatures() { return features; }
    public static License getLicense() { return LicenseChecker.getLicense(); }
}
