// PDF SDK stand-in: read and write access to a document's info dictionary (values are strings).
package com.pspdfkit.framework.jni;

import java.util.ArrayList;

public class NativeDocumentMetadata {
    private final NativeDocument document;

    private NativeDocumentMetadata(NativeDocument document) { this.document = document; }

    public static NativeDocumentMetadata create(NativeDocument document) { return new NativeDocumentMetadata(document); }

    public ArrayList<String> getTopLevelKeysFromPDF(int provider) { return new ArrayList<>(document.info.keySet()); }

    public String getFromPDF(String key, int provider) { return document.info.get(key); }

    public void setInPDF(String key, String value, int provider) {
        if (value == null) document.info.remove(key); else document.info.put(key, value);
    }
}
