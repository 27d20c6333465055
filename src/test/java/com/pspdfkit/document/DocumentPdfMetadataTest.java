/*
 * Checks DocumentPdfMetadata against a file built with PDFBox. Info entries must read back through
 * the typed getters and the generic get. Setters mark the metadata dirty until saveIfModified
 * writes it. Keyword lists are joined and split on commas, and a read-only instance refuses
 * writes.
 */
package com.pspdfkit.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pspdfkit.TestPdfs;
import com.pspdfkit.document.metadata.DocumentPdfMetadata;
import com.pspdfkit.framework.InternalDocument;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DocumentPdfMetadataTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsAndWritesTheInfoEntries() throws Exception {
        InternalDocument document = TestPdfs.open(folder.getRoot(), "Report", 2);
        DocumentPdfMetadata metadata = document.getPdfMetadata();
        assertEquals("Report", metadata.getTitle());
        // TestPdfs stores the keywords as "pdf, draft", so the getter splits on the comma and
        // drops the space after it.
        assertEquals(Arrays.asList("pdf", "draft"), metadata.getKeywords());
        assertFalse(metadata.isDirty());

        metadata.setAuthor("Ann");
        Date created = new Date(1700000000000L);
        metadata.setCreationDate(created);
        assertEquals("Ann", metadata.get("Author").getString());
        assertEquals(created, metadata.getCreationDate());
        assertTrue(metadata.getMetadata().containsKey("CreationDate"));
        // saveIfModified returns true because the setters left something to write, and afterwards
        // the dirty flag is clear again.
        assertTrue(metadata.isDirty());
        assertTrue(document.saveIfModified());
        assertFalse(metadata.isDirty());
    }

    @Test
    public void emptyKeywordsAreDroppedAndNoneRemoveTheEntry() throws Exception {
        DocumentPdfMetadata metadata = TestPdfs.open(folder.getRoot(), "Report", 1).getPdfMetadata();
        metadata.setKeywords(Arrays.asList("a", "", "b", ""));
        // Empty strings are left out and the rest are joined with a bare comma, so these four
        // items give "a,b".
        assertEquals("a,b", metadata.get("Keywords").getString());
        metadata.setKeywords(Collections.singletonList(""));
        // A list holding only empty strings leaves nothing to join, so the Keywords entry is
        // removed and the getter returns null, not an empty list.
        assertNull(metadata.get("Keywords"));
        assertNull(metadata.getKeywords());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void readOnlyMetadataRefusesWrites() throws Exception {
        // The false argument makes this instance read-only, so its first setter throws.
        new DocumentPdfMetadata(TestPdfs.open(folder.getRoot(), "Report", 1), false).setTitle("New");
    }
}
