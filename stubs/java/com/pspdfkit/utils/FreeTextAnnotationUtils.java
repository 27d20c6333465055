// Stand-in for the PDF SDK's free text helpers.
package com.pspdfkit.utils;

public final class FreeTextAnnotationUtils {
    private FreeTextAnnotationUtils() {}

    public enum ScaleMode { FIXED, EXPAND, SCALE }
}
