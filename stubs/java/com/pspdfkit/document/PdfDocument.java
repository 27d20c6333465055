// Stand-in for the PDF SDK's document interface (InternalDocument is the in-memory document).
package com.pspdfkit.document;

import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.document.metadata.DocumentPdfMetadata;
import com.pspdfkit.framework.InternalDocument;

import java.util.EnumSet;

import io.reactivex.Completable;

public interface PdfDocument {
    InternalDocument getInternal();

    PdfVersion getPdfVersion();

    EnumSet<DocumentPermissions> getPermissions();

    AnnotationProvider getAnnotationProvider();

    String getTitle();

    DocumentPdfMetadata getPdfMetadata();

    int getPageCount();

    DocumentSource getDocumentSource();

    boolean saveIfModified();

    Completable saveAsync(String path);
}
