// PDF SDK stand-in: URL and string helpers.
package com.pspdfkit.framework;

public final class UrlHelper {
    private UrlHelper() {}

    /** Trims the URL and gives a URL without a scheme the http scheme. */
    public static String normalizeUrl(String url) {
        String trimmed = url.trim();
        return trimmed.contains(":") ? trimmed : "http://" + trimmed;
    }

    /** Null-safe equality. */
    public static boolean areEqual(String a, String b) { return a == null ? b == null : a.equals(b); }
}
