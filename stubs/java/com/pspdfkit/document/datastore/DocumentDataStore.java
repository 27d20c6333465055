// Stands in for the PDF SDK's document data store: values kept per document uid across app runs.
package com.pspdfkit.document.datastore;

import android.content.Context;
import android.content.SharedPreferences;
import com.pspdfkit.document.PdfDocument;

/**
 * Values go in one private SharedPreferences file, keys prefixed by document uid and a slash;
 * writes use apply.
 */
public final class DocumentDataStore {
    private static final DocumentDataStore INSTANCE = new DocumentDataStore();

    public static DocumentDataStore getInstance() {
        return INSTANCE;
    }

    public DocumentData getDataForDocument(PdfDocument document) {
        return new DocumentData(document.getContext()
            .getSharedPreferences("DocumentDataStore", Context.MODE_PRIVATE), document.getUid() + "/");
    }

    public static final class DocumentData {
        private final SharedPreferences preferences;
        private final String prefix;

        DocumentData(SharedPreferences preferences, String prefix) {
            this.preferences = preferences;
            this.prefix = prefix;
        }

        public int getInt(String key, int defaultValue) {
            return preferences.getInt(prefix + key, defaultValue);
        }

        public void putInt(String key, int value) {
            preferences.edit().putInt(prefix + key, value).apply();
        }
    }
}
