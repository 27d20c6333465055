// PDF SDK stand-in: the argument check under its second name; it goes to ArgChecks.
package com.pspdfkit.framework;

public final class Preconditions {
    private Preconditions() {}

    public static <T> T checkNotNull(T value, String message) { return ArgChecks.checkNotNull(value, message); }

    /** An unmodifiable map of the entries, in their order. */
    @SafeVarargs
    public static <K, V> java.util.Map<K, V> mapOf(MapEntry<K, V>... entries) {
        java.util.Map<K, V> map = new java.util.LinkedHashMap<>();
        for (MapEntry<K, V> entry : entries) map.put(entry.key, entry.value);
        return java.util.Collections.unmodifiableMap(map);
    }

    public static final class MapEntry<K, V> {
        final K key;
        final V value;

        private MapEntry(K key, V value) { this.key = key; this.value = value; }

        public static <K, V> MapEntry<K, V> of(K key, V value) { return new MapEntry<>(key, value); }
    }
}
