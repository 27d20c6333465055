// PDF SDK stand-in: argument checks.
package com.pspdfkit.framework;

public final class ArgChecks {
    private ArgChecks() {}

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) throw new IllegalArgumentException(message);
        return value;
    }

    /** A copy as an ArrayList; null stays null. */
    public static <T> java.util.ArrayList<T> toArrayList(java.util.List<T> list) { return list == null ? null : new java.util.ArrayList<>(list); }
}
