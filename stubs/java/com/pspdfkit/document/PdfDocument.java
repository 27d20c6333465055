// Stands in for the PDF SDK's document interface (InternalDocument is the document: PDFBox reads, renders and searches it; the engine's values stay in memory).
package com.pspdfkit.document;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.SizeF;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.bookmarks.BookmarkProvider;
import com.pspdfkit.document.metadata.DocumentPdfMetadata;
import com.pspdfkit.document.search.SearchResult;
import com.pspdfkit.framework.InternalDocument;

import java.io.IOException;
import java.util.EnumSet;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Document contract used across the program: getInternal returns the backing InternalDocument, and
 * rendering, hit testing, search and close may throw IOException.
 */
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

    Context getContext();

    String getUid();

    String getPageLabel(int pageIndex, boolean substituteWithPlainLabel);

    BookmarkProvider getBookmarkProvider();

    SizeF getPageSize(int pageIndex);

    Single<Bitmap> renderPageToBitmapAsync(Context context, int pageIndex, int width, int height);

    Bitmap renderPage(int pageIndex, int width, int height) throws IOException;

    Annotation getAnnotationAt(int pageIndex, PointF point) throws IOException;

    List<SearchResult> search(String query) throws IOException;

    void close() throws IOException;
}
