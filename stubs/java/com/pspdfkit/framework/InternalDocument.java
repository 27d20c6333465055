// PDF SDK stand-in: the in-memory document behind PdfDocument: engine document, password, version, permissions, annotations.
package com.pspdfkit.framework;

import android.support.annotation.Nullable;

import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.metadata.DocumentPdfMetadata;
import com.pspdfkit.framework.jni.NativeDocumentMetadata;
import com.pspdfkit.framework.jni.NativeDocumentProvider;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.PdfVersion;
import com.pspdfkit.framework.jni.NativeDocument;
import com.pspdfkit.framework.jni.NativeFormSupport;
import com.pspdfkit.framework.jni.NativeResourceManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;

import io.reactivex.Completable;
import io.reactivex.functions.Action;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class InternalDocument implements PdfDocument {
    private final NativeDocument nativeDocument;
    @Nullable private final String password;
    private final PdfVersion pdfVersion;
    private final EnumSet<DocumentPermissions> permissions;
    private final InternalAnnotationProvider annotationProvider = new InternalAnnotationProvider(this);
    private final NativeResourceManager nativeResourceManager = new NativeResourceManager();
    private final NativeFormSupport nativeFormSupport = new NativeFormSupport();

    public InternalDocument(NativeDocument nativeDocument, @Nullable String password, PdfVersion pdfVersion, EnumSet<DocumentPermissions> permissions) {
        this.nativeDocument = nativeDocument;
        this.password = password;
        this.pdfVersion = pdfVersion;
        this.permissions = permissions;
    }

    @Override public InternalDocument getInternal() { return this; }
    @Override public PdfVersion getPdfVersion() { return pdfVersion; }
    @Override public EnumSet<DocumentPermissions> getPermissions() { return permissions; }
    @Override public InternalAnnotationProvider getAnnotationProvider() { return annotationProvider; }

    public NativeDocument getNativeDocument() { return nativeDocument; }

    @Nullable private DocumentSource documentSource;
    @Nullable private DocumentPdfMetadata pdfMetadata;
    private boolean formCacheCreated;

    /** Opens a PDF file with PDFBox: one provider with its pages, its version, permissions and info entries. */
    public static InternalDocument open(DocumentSource source) throws IOException {
        try (PDDocument pdf = PDDocument.load(new File(source.getFileUri().getPath()), source.getPassword())) {
            NativeDocument nativeDocument = new NativeDocument(Collections.singletonList(new NativeDocumentProvider(pdf.getNumberOfPages())));
            NativeDocumentMetadata info = NativeDocumentMetadata.create(nativeDocument);
            for (COSName key : pdf.getDocumentInformation().getCOSObject().keySet()) {
                String value = pdf.getDocumentInformation().getCOSObject().getString(key);
                if (value != null) info.setInPDF(key.getName(), value, 0);
            }
            int version = Math.round(pdf.getVersion() * 10);
            EnumSet<DocumentPermissions> permissions = EnumSet.noneOf(DocumentPermissions.class);
            AccessPermission access = pdf.getCurrentAccessPermission();
            if (access.canPrint()) permissions.add(DocumentPermissions.PRINTING);
            if (access.canModify()) permissions.add(DocumentPermissions.MODIFICATION);
            if (access.canExtractContent()) permissions.add(DocumentPermissions.EXTRACT);
            if (access.canModifyAnnotations()) permissions.add(DocumentPermissions.ANNOTATIONS_AND_FORMS);
            if (access.canFillInForm()) permissions.add(DocumentPermissions.FILL_FORMS);
            if (access.canExtractForAccessibility()) permissions.add(DocumentPermissions.EXTRACT_ACCESSIBILITY);
            if (access.canAssembleDocument()) permissions.add(DocumentPermissions.ASSEMBLE);
            if (access.canPrintFaithful()) permissions.add(DocumentPermissions.PRINT_HIGH_QUALITY);
            InternalDocument document = new InternalDocument(nativeDocument, source.getPassword(), new PdfVersion(version / 10, version % 10), permissions);
            document.documentSource = source;
            return document;
        }
    }

    @Override @Nullable public DocumentSource getDocumentSource() { return documentSource; }
    /** The source of an image document; documents here are PDFs. */
    @Nullable public DocumentSource getImageDocument() { return null; }
    @Override public String getTitle() { return getPdfMetadata().getTitle(); }
    public List<NativeDocumentProvider> getDocumentProviders() { return nativeDocument.getDocumentProviders(); }

    @Override
    public int getPageCount() {
        int pages = 0;
        for (NativeDocumentProvider provider : nativeDocument.getDocumentProviders()) pages += provider.getPageCount();
        return pages;
    }

    @Override
    public synchronized DocumentPdfMetadata getPdfMetadata() {
        if (pdfMetadata == null) pdfMetadata = new DocumentPdfMetadata(this, true);
        return pdfMetadata;
    }

    public interface FormCacheListener { void onFormCacheCreated(); }

    public FormCacheListener getFormCacheListener() {
        return new FormCacheListener() { @Override public void onFormCacheCreated() { formCacheCreated = true; } };
    }

    /** Writes the document with its current info entries to the source file when its metadata changed. */
    @Override
    public boolean saveIfModified() {
        if (pdfMetadata == null || !pdfMetadata.isDirty()) return false;
        save(new File(documentSource.getFileUri().getPath()));
        pdfMetadata.clearDirty();
        return true;
    }

    @Override
    public Completable saveAsync(final String path) {
        return Completable.fromAction(new Action() {
            @Override public void run() throws Exception { save(new File(path)); }
        });
    }

    private synchronized void save(File target) {
        try (PDDocument pdf = PDDocument.load(Files.readAllBytes(new File(documentSource.getFileUri().getPath()).toPath()), password)) {
            pdf.setAllSecurityToBeRemoved(password == null);
            pdf.getDocumentInformation().getCOSObject().clear();
            NativeDocumentMetadata info = NativeDocumentMetadata.create(nativeDocument);
            for (String key : info.getTopLevelKeysFromPDF(0)) {
                pdf.getDocumentInformation().getCOSObject().setString(COSName.getPDFName(key), info.getFromPDF(key, 0));
            }
            pdf.save(target);
        } catch (IOException e) {
            throw new IllegalStateException("Could not save the document to " + target, e);
        }
    }
    @Nullable public String getPassword() { return password; }
    public NativeResourceManager getNativeResourceManager() { return nativeResourceManager; }
    public NativeFormSupport getNativeFormSupport() { return nativeFormSupport; }

    /** The scheduler for document work; the priority is not used by the stand-in. */
    public Scheduler getScheduler(int priority) { return Schedulers.io(); }

    /** Index of the provider (source file) that holds the page, or -1. */
    public int getDocumentProviderIndex(int pageIndex) { return providerIndexForPage(pageIndex); }

    public int providerIndexForPage(int pageIndex) {
        int firstPage = 0;
        for (int i = 0; i < nativeDocument.getDocumentProviders().size(); i++) {
            firstPage += nativeDocument.getDocumentProviders().get(i).getPageCount();
            if (pageIndex < firstPage) return i;
        }
        return -1;
    }
}
