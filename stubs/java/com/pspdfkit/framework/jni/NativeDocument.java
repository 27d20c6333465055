// PDF SDK stand-in: an engine document: its providers (one per source file), JavaScript status and info dictionary (strings).
package com.pspdfkit.framework.jni;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeDocument {
    private final List<NativeDocumentProvider> documentProviders;
    private NativeDocumentJavaScriptStatus javascriptStatus = NativeDocumentJavaScriptStatus.ENABLED;

    public NativeDocument(List<NativeDocumentProvider> documentProviders) {
        this.documentProviders = documentProviders;
    }

    private static final List<String> STANDARD_KEYS = Arrays.asList("Title", "Author", "Subject", "Keywords", "Creator", "Producer", "CreationDate", "ModDate");
    final Map<String, String> info = new HashMap<>();

    /** A new mutable map of the standard info entries the document has. */
    public Map<String, String> getMetadata() {
        Map<String, String> metadata = new HashMap<>();
        for (String key : STANDARD_KEYS) {
            if (info.containsKey(key)) metadata.put(key, info.get(key));
        }
        return metadata;
    }

    public List<NativeDocumentProvider> getDocumentProviders() { return documentProviders; }

    public NativeDocumentJavaScriptStatus getJavascriptStatus() { return javascriptStatus; }

    public void setJavascriptStatus(NativeDocumentJavaScriptStatus status) { javascriptStatus = status; }
}
