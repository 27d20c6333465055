package com.pspdfkit.framework;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.processor.PdfProcessor;
import com.pspdfkit.document.processor.PdfProcessorException;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.framework.jni.NativeConverters;
import com.pspdfkit.framework.jni.NativeDocumentSecurityOptions;
import com.pspdfkit.framework.jni.NativePDFVersion;
import com.pspdfkit.framework.jni.NativeProcessorDelegate;
import com.pspdfkit.framework.jni.NativeProcessorErrorType;

import io.reactivex.FlowableEmitter;

/**
 * Common utility methods for document processing and progress reporting.
 */
public final class DocumentProcessing {

    /**
     * Bridges native processor callbacks to an Rx emitter. Each progress callback emits one
     * ProcessorProgress, an error ends the stream with a PdfProcessorException, and completion
     * ends it normally.
     */
    @NonNull
    public static NativeProcessorDelegate createProcessorDelegate(@NonNull final FlowableEmitter<? super PdfProcessor.ProcessorProgress> emitter) {
        return new NativeProcessorDelegate() {
            @Override
            public void progress(int page, int totalpageCount) {
                emitter.onNext(new PdfProcessor.ProcessorProgress(page, totalpageCount));
            }

            @Override
            public void error(@NonNull NativeProcessorErrorType type, @NonNull String message) {
                // Once downstream has cancelled, the error is dropped without being logged or
                // delivered to the emitter.
                if (emitter.isCancelled()) {
                    return;
                }
                Logger.log(7, "PSPDFKit.Processor", "Error while processing document [" + type.toString() + "] " + message);
                emitter.onError(new PdfProcessorException(message));
            }

            @Override
            public void completion(boolean resultReceived, @Nullable String destinationFile) {
                // The result flag and the destination path are not passed on, so subscribers only
                // see that processing finished.
                emitter.onComplete();
            }

            @Override
            public boolean isCanceled() {
                // The native side polls this, so cancelling the subscription is how processing
                // gets stopped.
                return emitter.isCancelled();
            }
        };
    }

    /**
     * Given a document and some options, this method decides if we need to produce a new document
     * with adjusted security parameters.
     *
     * @param document An optional document that we could potentially adjust with the provided options.
     * @param options The save options to use for adjusting the document and to use for processing.
     * @return If no adjustment is needed, returns {@code null}. Otherwise, returns the adjusted security options.
     */
    @Nullable
    public static NativeDocumentSecurityOptions createSecurityOptions(@Nullable PdfDocument document, @NonNull DocumentSaveOptions options) {
        // A difference in password, major version, minor version or permissions is enough to
        // require an adjustment. A null document never needs one, and null is returned.
        final boolean shouldAdjustDocument = document != null
                && (!UrlHelper.areEqual(document.getInternal().getPassword(), options.getPassword())
                || options.getPdfVersion().getMajorVersion() != document.getPdfVersion().getMajorVersion()
                || options.getPdfVersion().getMinorVersion() != document.getPdfVersion().getMinorVersion()
                || !options.getPermissions().equals(document.getPermissions()));

        if (shouldAdjustDocument) {
            // We need to make sure document editor is allowed at this point.
            if (!ContextProvider.getLicense().canEditDocuments()) {
                // Thrown only when an adjustment is needed, so saving with unchanged security
                // settings works without the document editor feature.
                throw new InvalidPSPDFKitLicenseException("Changing document password, permissions or PDF version requires document editor feature in your license!");
            }
            // The same password is passed for both password arguments, and the key length comes
            // from the target PDF version.
            return new NativeDocumentSecurityOptions(options.getPassword(), options.getPassword(), options.getPdfVersion().getMaxEncryptionKeyLength(), NativeConverters.permissionsToNativePermissions(options.getPermissions()), new NativePDFVersion((byte)options.getPdfVersion().getMajorVersion(), (byte)options.getPdfVersion().getMinorVersion()), null);
        }

        return null;
    }
}
