// PDF SDK stand-in: the document behind PdfDocument: engine document, password, version, permissions, annotations in memory; PDFBox pages.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.SizeF;

import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.annotations.actions.UriAction;
import com.pspdfkit.bookmarks.BookmarkProvider;
import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.providers.DataProvider;
import com.pspdfkit.document.search.SearchResult;
import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.metadata.DocumentPdfMetadata;
import com.pspdfkit.framework.jni.NativeDocumentMetadata;
import com.pspdfkit.framework.jni.NativeDocumentProvider;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.PdfVersion;
import com.pspdfkit.framework.jni.NativeDocument;
import com.pspdfkit.framework.jni.NativeFormSupport;
import com.pspdfkit.framework.jni.NativeResourceManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDPageLabels;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import io.reactivex.Completable;
import io.reactivex.Single;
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

    private static final int READ_BLOCK = 64 * 1024;

    /** Set when the document is opened from a source: PDFBox keeps it open to render and search its pages. */
    @Nullable private Context context;
    @Nullable private PDDocument pdf;
    @Nullable private PDFRenderer renderer;
    @Nullable private String uid;
    private String[] labels = new String[0];
    private final BookmarkProvider bookmarkProvider = new BookmarkProvider();

    public static InternalDocument open(DocumentSource source) throws IOException {
        return open(null, source);
    }

    /**
     * Reads the whole source (a provider in blocks, or the file) and opens it with PDFBox under the source's password:
     * one engine provider with its pages, its version, permissions and info entries.
     */
    public static InternalDocument open(@Nullable Context context, DocumentSource source) throws IOException {
        DataProvider provider = source.getDataProvider();
        byte[] data;
        if (provider != null) {
            data = new byte[(int) provider.getSize()];
            for (int offset = 0; offset < data.length; offset += READ_BLOCK) {
                int size = Math.min(READ_BLOCK, data.length - offset);
                System.arraycopy(provider.read(size, offset), 0, data, offset, size);
            }
        } else {
            data = Files.readAllBytes(new File(source.getFileUri().getPath()).toPath());
        }
        PDDocument pdf = PDDocument.load(data, source.getPassword() == null ? "" : source.getPassword());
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
        document.context = context == null ? null : context.getApplicationContext();
        document.pdf = pdf;
        document.renderer = new PDFRenderer(pdf);
        document.uid = provider != null ? provider.getUid() : md5(data);
        PDPageLabels pageLabels = pdf.getDocumentCatalog().getPageLabels();
        if (pageLabels != null) document.labels = pageLabels.getLabelsByPageIndices();
        return document;
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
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
        // In this stub only a change to the info entries counts as a modification, and only those
        // entries are written back. The SDK's saveIfModified also saves changed annotations and
        // form fields.
        if (pdfMetadata == null || !pdfMetadata.isDirty()) return false;
        save(new File(documentSource.getFileUri().getPath()));
        pdfMetadata.clearDirty();
        return true;
    }

    @Override
    public Completable saveAsync(final String path) {
        // Like saveIfModified, this stub only rewrites the source file's info entries, now to the
        // given path. Annotations held by the annotation provider are not written, unlike the
        // SDK's saveAsync, which saves them too.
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

    @Override @Nullable public Context getContext() { return context; }
    @Override @Nullable public String getUid() { return uid; }
    @Override public BookmarkProvider getBookmarkProvider() { return bookmarkProvider; }

    /** The document's own label of the page; without one, its number when substituting, else null. */
    @Override
    public String getPageLabel(int pageIndex, boolean substituteWithPlainLabel) {
        String label = pageIndex < labels.length ? labels[pageIndex] : null;
        return label != null && !label.isEmpty() ? label : substituteWithPlainLabel ? String.valueOf(pageIndex + 1) : null;
    }

    /** The page's size in points, as it is shown (rotation applied). */
    @Override
    public SizeF getPageSize(int pageIndex) {
        PDPage page = pdf.getPage(pageIndex);
        PDRectangle box = page.getCropBox();
        boolean turned = page.getRotation() % 180 != 0;
        return new SizeF(turned ? box.getHeight() : box.getWidth(), turned ? box.getWidth() : box.getHeight());
    }

    @Override
    public Single<Bitmap> renderPageToBitmapAsync(Context context, int pageIndex, int width, int height) {
        return Single.fromCallable(() -> renderPage(pageIndex, width, height)).subscribeOn(Schedulers.io());
    }

    /** Renders the page at width pixels (the height follows the page's ratio unless given, > 0). */
    @Override
    public Bitmap renderPage(int pageIndex, int width, int height) throws IOException {
        BufferedImage image;
        synchronized (pdf) {
            image = renderer.renderImage(pageIndex, width / getPageSize(pageIndex).getWidth());
        }
        int w = image.getWidth(), h = image.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888);
        return height > 0 && (w != width || h != height) ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
    }

    /** The link with a URI action under the point (page points from the top left corner), or null. */
    @Override
    public LinkAnnotation getAnnotationAt(int pageIndex, PointF point) throws IOException {
        synchronized (pdf) {
            PDPage page = pdf.getPage(pageIndex);
            float x = page.getCropBox().getLowerLeftX() + point.x, y = page.getCropBox().getUpperRightY() - point.y;
            for (PDAnnotation annotation : page.getAnnotations()) {
                if (annotation instanceof PDAnnotationLink && ((PDAnnotationLink) annotation).getAction() instanceof PDActionURI
                        && annotation.getRectangle().contains(x, y)) {
                    LinkAnnotation link = new LinkAnnotation(pageIndex);
                    link.setAction(new UriAction(((PDActionURI) ((PDAnnotationLink) annotation).getAction()).getURI()));
                    return link;
                }
            }
        }
        return null;
    }

    /** Every match of the text, ignoring case, page by page. */
    @Override
    public List<SearchResult> search(String query) throws IOException {
        List<SearchResult> results = new ArrayList<>();
        String needle = query.toLowerCase(Locale.ROOT);
        for (int pageIndex = 0; pageIndex < getPageCount() && !needle.isEmpty(); pageIndex++) {
            StringBuilder text = new StringBuilder();
            List<TextPosition> positions = new ArrayList<>();
            PDFTextStripper stripper = new PDFTextStripper() {
                @Override
                protected void writeString(String string, List<TextPosition> textPositions) {
                    for (TextPosition position : textPositions) {
                        for (int i = 0; i < position.getUnicode().length(); i++) positions.add(position);
                        text.append(position.getUnicode());
                    }
                    text.append(' ');
                    positions.add(null);
                }
            };
            stripper.setStartPage(pageIndex + 1);
            stripper.setEndPage(pageIndex + 1);
            synchronized (pdf) {
                stripper.getText(pdf);
            }
            String haystack = text.toString().toLowerCase(Locale.ROOT);
            for (int at = haystack.indexOf(needle); at >= 0; at = haystack.indexOf(needle, at + 1)) {
                RectF rect = new RectF();
                for (TextPosition p : positions.subList(at, at + needle.length())) {
                    if (p != null) rect.union(p.getXDirAdj(), p.getYDirAdj() - p.getHeightDir(), p.getXDirAdj() + p.getWidthDirAdj(), p.getYDirAdj());
                }
                String snippet = text.substring(Math.max(0, at - 20), Math.min(text.length(), at + needle.length() + 20)).trim();
                results.add(new SearchResult(pageIndex, new SearchResult.TextBlock(text.substring(at, at + needle.length()), rect), snippet));
            }
        }
        return results;
    }

    /** Closes the PDFBox document of a document opened from a source. */
    @Override
    public void close() throws IOException {
        if (pdf == null) return;
        synchronized (pdf) {
            pdf.close();
        }
    }
}
