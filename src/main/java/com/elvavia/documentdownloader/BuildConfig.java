package com.elvavia.documentdownloader;

/**
 * Build configuration fields.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.elvavia.documentdownloader";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "api";
    public static final int VERSION_CODE = 1811150940;
    public static final String VERSION_NAME = "1.0.3";
    // Fields from build type: release
    public static final boolean DEBUG = false;
}
