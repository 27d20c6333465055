/*
 * Builds throwaway PDFs for the tests. open writes one with PDFBox, using the given page count and
 * title plus fixed keywords, and opens its file URI through InternalDocument.open. savedTitle
 * reads the title back from a file that the code under test wrote.
 */
package com.pspdfkit;

import android.net.Uri;

import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.framework.InternalDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

import java.io.File;

/** Writes a small PDF with PDFBox and opens it as the SDK stand-in's document. */
public final class TestPdfs {
    /**
     * Always writes to doc.pdf inside dir, so a second call with the same dir replaces the earlier
     * file.
     */
    public static InternalDocument open(File dir, String title, int pages) throws Exception {
        File file = new File(dir, "doc.pdf");
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 0; i < pages; i++) pdf.addPage(new PDPage());
            pdf.getDocumentInformation().setTitle(title);
            pdf.getDocumentInformation().setKeywords("pdf, draft");
            pdf.save(file);
        }
        return InternalDocument.open(new DocumentSource(Uri.fromFile(file), null, null));
    }

    public static String savedTitle(File file) throws Exception {
        try (PDDocument pdf = PDDocument.load(file)) {
            return pdf.getDocumentInformation().getTitle();
        }
    }
}
