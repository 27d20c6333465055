/*
 * Runs DocumentSharingProcessor on a three-page document titled "Q3: Report" and checks three
 * results. It must emit one progress report covering every page, write a copy named after the
 * title into the shared directory, and return a content URI for that copy.
 */
package com.pspdfkit.document;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.pspdfkit.TestPdfs;
import com.pspdfkit.document.processor.PdfProcessor;
import com.pspdfkit.document.sharing.DocumentSharingProcessor;
import com.pspdfkit.document.sharing.DocumentSharingProvider;
import com.pspdfkit.framework.InternalDocument;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DocumentSharingProcessorTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesTheDocumentUnderItsTitleAndReportsAllPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        InternalDocument document = TestPdfs.open(folder.getRoot(), "Q3: Report", 3);
        DocumentSharingProcessor processor = new DocumentSharingProcessor(context);
        // blockingSingle fails unless the observable emits exactly one item, so the processor has
        // to report a single progress value with all three pages done.
        PdfProcessor.ProcessorProgress progress = processor.prepareDocumentForSharing(document, null, null).blockingSingle();
        assertEquals(3, progress.getPagesProcessed());
        assertEquals(3, progress.getTotalPages());
        // The colon in the title becomes an underscore in the file name while the space stays, yet
        // the PDF inside keeps the title unchanged.
        File shared = new File(DocumentSharingProvider.getSharedFileDirectory(context), "Q3_ Report.pdf");
        assertEquals("Q3: Report", TestPdfs.savedTitle(shared));
        Uri uri = processor.getShareUri();
        // The authority is the package name plus ".pdf.documentsharing" and the file sits under
        // the shared path. The space in the name is percent-encoded as %20.
        assertEquals("content://" + context.getPackageName() + ".pdf.documentsharing/shared/Q3_%20Report.pdf", uri.toString());
    }
}
