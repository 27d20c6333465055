package com.pspdfkit.document.metadata;

import android.support.annotation.NonNull;

import com.pspdfkit.framework.InternalDocument;
import com.pspdfkit.framework.jni.NativeDocumentMetadata;

import java.util.Map;

/**
 * Base metadata class. Holds the native metadata accessor, the cached standard PDF metadata
 * (see {@link DocumentPdfMetadata}) and the dirty state.
 */
@SuppressWarnings("unused")
abstract class DocumentMetadata {

    protected final boolean canEdit;
    @NonNull protected final NativeDocumentMetadata nativeDocumentMetadata;
    @NonNull protected final Map<String, String> standardMetadata;

    protected boolean dirty = false;

    protected DocumentMetadata(@NonNull InternalDocument document, boolean canEdit) {
        this.nativeDocumentMetadata = NativeDocumentMetadata.create(document.getNativeDocument());
        // Getters read this map and never ask the native layer; set() keeps it in step for the
        // standard keys only.
        this.standardMetadata = document.getNativeDocument().getMetadata();
        this.canEdit = canEdit;
    }

    /**
     * Returns true if the metadata object has uncommitted changes.
     */
    public boolean isDirty() {
        // Reads and writes of dirty use the instance lock, the same lock set() holds when it marks
        // the object dirty.
        synchronized (this) {
            return dirty;
        }
    }

    /**
     * Clears the dirty flag of the document metadata object. After calling this method {@link #isDirty()}
     * will return false.
     */
    public void clearDirty() {
        synchronized (this) {
            dirty = false;
        }
    }
}
