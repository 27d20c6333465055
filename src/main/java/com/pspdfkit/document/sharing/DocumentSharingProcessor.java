package com.pspdfkit.document.sharing;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.processor.PdfProcessor;
import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.framework.AnnotationUtils;
import com.pspdfkit.framework.FileUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;

/**
 * This class handles the conversion of a {@link PdfDocument} that's suitable for sharing with other apps.
 *
 * @see DocumentSharingProvider
 * @see PdfProcessor
 */
@SuppressWarnings({"JavaDoc", "WeakerAccess"})
@Deprecated
public class DocumentSharingProcessor {

    private static final String EXT_PDF = ".pdf";

    @NonNull private final Context context;
    @NonNull private final File sharedFilesCacheDir;

    // Overwritten on every prepare call, so it only ever holds the URI of the most recent file.
    @Nullable private Uri shareUri;

    public DocumentSharingProcessor(@NonNull Context context) {
        this(context, DocumentSharingProvider.getSharedFileDirectory(context));
    }

    /**
     * @param context The Android context.
     * @param sharedFilesCacheDir The directory to store the shared files in.
     */
    public DocumentSharingProcessor(@NonNull Context context, @NonNull File sharedFilesCacheDir) {
        this.context = context;
        this.sharedFilesCacheDir = sharedFilesCacheDir;
    }

    /**
     * Prepares the given document for sharing with other apps.
     * <p>
     * This method writes a copy of the given document into the shared files directory, processed with
     * the given processor task if one is given.
     * <p>
     * The URI for the resulting document can be retrieved by calling {@link #getShareUri()}.
     * <p>
     * The Flowable will emit a {@link com.pspdfkit.document.processor.PdfProcessor.ProcessorProgress} object
     * while it is being processed.
     *
     * @param document The document to prepare for sharing.
     * @param processorConfiguration The processor task to apply to the given document, or null to save it as is.
     * @param documentName Name to use for the created file without the file extension.
     * @return A {@link Flowable} that will emit an item whenever the progress of the operation changes.
     */
    @NonNull
    public Flowable<PdfProcessor.ProcessorProgress> prepareDocumentForSharing(
            @NonNull final PdfDocument document,
            @Nullable final PdfProcessorTask processorConfiguration,
            @Nullable String documentName) {

        // A null or empty name falls back to the document title. The extension is appended in both
        // cases before sanitizing, so the sanitizer sees the full file name.
        if ( TextUtils.isEmpty( documentName )) {
            String documentTitle = AnnotationUtils.getDocumentTitle(context, document);
            documentName = documentTitle + EXT_PDF;
        } else {
            documentName = documentName + EXT_PDF;
        }

        documentName = FileUtils.sanitizeFileName(documentName);

        final File newFile = new File(sharedFilesCacheDir, documentName);

        // The results are ignored. The directory may already exist, and there may be no previous
        // file to delete.
        sharedFilesCacheDir.mkdirs();
        // Removes an earlier file with the same name so the output is written to a fresh path.
        newFile.delete();

        // The URI is assigned before any work runs. getShareUri() therefore returns it even if the
        // Flowable is never subscribed or fails.
        shareUri = DocumentSharingProvider.getUriForFile(context, newFile);

        if (processorConfiguration != null) {
            return PdfProcessor.processDocumentAsync(processorConfiguration, newFile);
        }

        // When no processor configurations are given just save the document as is.
        return document.saveAsync(newFile.getAbsolutePath()).andThen(Flowable.just(new Object())).map(new Function<Object, PdfProcessor.ProcessorProgress>() {
            @Override
            public PdfProcessor.ProcessorProgress apply(Object aVoid) {
                // Both arguments are the page count, which reports the whole document as done.
                return new PdfProcessor.ProcessorProgress(document.getPageCount(), document.getPageCount());
            }
        });
    }

    /**
     * Get the share URI. This will return null until {@link #prepareDocumentForSharing(PdfDocument, PdfProcessorTask, String) prepareDocumentForSharing}
     * has been called.
     *
     * @return Share URI.
     */
    @Nullable
    public Uri getShareUri() {
        return shareUri;
    }
}
