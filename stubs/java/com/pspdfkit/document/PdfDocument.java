// Stands in for the PDF SDK's open document; Apache PDFBox reads, renders and searches it.
package com.pspdfkit.document;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SizeF;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.annotations.actions.UriAction;
import com.pspdfkit.bookmarks.BookmarkProvider;
import com.pspdfkit.document.providers.DataProvider;
import com.pspdfkit.document.search.SearchResult;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDPageLabels;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

public class PdfDocument {
    private static final int READ_BLOCK = 64 * 1024;

    private final Context context;
    private final PDDocument pdf;
    private final PDFRenderer renderer;
    private final String uid;
    private final String[] labels;
    private final BookmarkProvider bookmarkProvider = new BookmarkProvider();

    private PdfDocument(Context context, PDDocument pdf, String uid) throws IOException {
        this.context = context.getApplicationContext();
        this.pdf = pdf;
        this.renderer = new PDFRenderer(pdf);
        this.uid = uid;
        PDPageLabels pageLabels = pdf.getDocumentCatalog().getPageLabels();
        this.labels = pageLabels == null ? new String[0] : pageLabels.getLabelsByPageIndices();
    }

    /** Reads the whole source (a provider in blocks, or the file) and opens it with the source's password. */
    public static PdfDocument open(Context context, DocumentSource source) throws IOException {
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
        String password = source.getPassword() == null ? "" : source.getPassword();
        return new PdfDocument(context, PDDocument.load(data, password), provider != null ? provider.getUid() : md5(data));
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public Context getContext() {
        return context;
    }

    public String getUid() {
        return uid;
    }

    public int getPageCount() {
        return pdf.getNumberOfPages();
    }

    /** The document's own label of the page; without one, its number when substituting, else null. */
    public String getPageLabel(int pageIndex, boolean substituteWithPlainLabel) {
        String label = pageIndex < labels.length ? labels[pageIndex] : null;
        return label != null && !label.isEmpty() ? label : substituteWithPlainLabel ? String.valueOf(pageIndex + 1) : null;
    }

    public BookmarkProvider getBookmarkProvider() {
        return bookmarkProvider;
    }

    /** The page's size in points, as it is shown (rotation applied). */
    public SizeF getPageSize(int pageIndex) {
        PDPage page = pdf.getPage(pageIndex);
        PDRectangle box = page.getCropBox();
        boolean turned = page.getRotation() % 180 != 0;
        return new SizeF(turned ? box.getHeight() : box.getWidth(), turned ? box.getWidth() : box.getHeight());
    }

    public Single<Bitmap> renderPageToBitmapAsync(Context context, int pageIndex, int width, int height) {
        return Single.fromCallable(() -> renderPage(pageIndex, width, height)).subscribeOn(Schedulers.io());
    }

    /** Renders the page at width pixels (the height follows the page's ratio unless given, > 0). */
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
    public Annotation getAnnotationAt(int pageIndex, PointF point) throws IOException {
        synchronized (pdf) {
            PDPage page = pdf.getPage(pageIndex);
            float x = page.getCropBox().getLowerLeftX() + point.x, y = page.getCropBox().getUpperRightY() - point.y;
            for (PDAnnotation annotation : page.getAnnotations()) {
                if (annotation instanceof PDAnnotationLink && ((PDAnnotationLink) annotation).getAction() instanceof PDActionURI
                        && annotation.getRectangle().contains(x, y)) {
                    return new LinkAnnotation(new UriAction(((PDActionURI) ((PDAnnotationLink) annotation).getAction()).getURI()));
                }
            }
        }
        return null;
    }

    /** Every match of the text, ignoring case, page by page. */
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

    public void close() throws IOException {
        synchronized (pdf) {
            pdf.close();
        }
    }
}
