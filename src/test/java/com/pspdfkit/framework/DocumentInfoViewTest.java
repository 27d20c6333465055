/*
 * Drives the document info panel under Robolectric, where a DocumentInfoDataSource wraps an opened
 * test PDF, a DocumentInfoModeController presents it, and a DocumentInfoView shows its groups of
 * items. The tests edit items through the view, switch edit mode with the floating button and save
 * through the data source. They check save listeners, vetoes on entering edit mode, and restoring
 * state from a parcel. Saving runs off the main thread, so the tests either poll the main looper
 * or replace RxJava's IO scheduler with a trampoline.
 */
package com.pspdfkit.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;

import com.pspdfkit.R;
import com.pspdfkit.TestPdfs;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.ui.documentinfo.OnDocumentInfoViewModeChangeListener;
import com.pspdfkit.ui.documentinfo.OnDocumentInfoViewSaveListener;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DocumentInfoViewTest {
    /**
     * Each test gets a new folder, which holds the doc.pdf that the document is saved to and that
     * the failure test deletes.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private InternalDocument document;
    private ContextThemeWrapper context;
    private DocumentInfoDataSource dataSource;
    private DocumentInfoView view;
    private DocumentInfoModeController controller;

    @Before
    public void openPanel() throws Exception {
        document = TestPdfs.open(folder.getRoot(), "Report", 2);
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        dataSource = new DocumentInfoDataSource(context, document);
        controller = new DocumentInfoModeController(dataSource);
        view = new DocumentInfoView(context);
        // Connecting the presenter is what fills the item groups that getItems returns below.
        view.setPresenter(controller);
    }

    @Test
    public void editsTitleAndKeywordsAndSavesThem() throws Exception {
        final List<PdfDocument> saved = new ArrayList<>();
        dataSource.addSaveListener(new OnDocumentInfoViewSaveListener() {
            @Override public void onDocumentInfoChangesSaved(PdfDocument document) { saved.add(document); }
        });
        List<DocumentInfoGroup> groups = view.getItems();
        assertEquals(3, groups.size());
        // Group 0 holds the editable fields; index 0 is the title and index 3 the keywords, whose
        // joined value is later emptied and read back as null keywords.
        assertEquals("pdf, draft", groups.get(0).items.get(3).value);
        assertEquals("2", groups.get(2).items.get(0).value);

        // The first click enters edit mode and the second leaves it and commits the edited values,
        // which is what triggers the save the listener waits for.
        view.findViewById(R.id.pspdf__document_info_edit_fab).performClick();
        assertTrue(view.isEditMode());
        // Values are written straight onto the item objects the view returned, so the commit sees
        // them without any setter call on the view.
        groups.get(0).items.get(0).value = "Annual report";
        groups.get(0).items.get(3).value = "";
        view.findViewById(R.id.pspdf__document_info_edit_fab).performClick();
        assertFalse(view.isEditMode());
        // Polls up to 200 times at 10 ms, about two seconds, letting the background save finish
        // and its main-thread callback reach the listener.
        for (int i = 0; i < 200 && saved.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(document, saved.get(0));
        assertEquals("Annual report", TestPdfs.savedTitle(new File(folder.getRoot(), "doc.pdf")));
        // Emptying the keywords item leaves the document with no keywords at all rather than an
        // empty value.
        assertNull(document.getPdfMetadata().getKeywords());
    }

    @Test
    public void aFailedSaveIsNotReportedAsSaved() throws Exception {
        final List<Object> events = new ArrayList<>();
        dataSource.addSaveListener(new OnDocumentInfoViewSaveListener() {
            @Override public void onDocumentInfoChangesSaved(PdfDocument document) { events.add(document); }
        });
        // The trampoline makes the save run on the calling thread, and the error handler records
        // any undelivered RxJava error in events, so a leaked failure would be counted.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setErrorHandler(events::add);
        try {
            document.getPdfMetadata().setTitle("Annual report");
            // Removing the file underneath the document makes the save fail.
            assertTrue(new File(folder.getRoot(), "doc.pdf").delete());
            dataSource.save();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Resetting restores the default schedulers and error handler so other tests are not
            // affected.
            RxJavaPlugins.reset();
        }
        // Zero events means the failed save neither called the saved listener nor left an
        // unhandled error.
        assertEquals(0, events.size());
    }

    @Test
    public void aListenerCanVetoEditMode() {
        final List<String> asked = new ArrayList<>();
        // A vetoing listener is registered first and a permitting one second; only one question is
        // asked, so a refusal stops the chain before later listeners run.
        for (final boolean allow : new boolean[] {false, true}) {
            controller.addModeChangeListener(new OnDocumentInfoViewModeChangeListener() {
                @Override public boolean onDocumentInfoViewEditingModeEnter() { asked.add("enter " + allow); return allow; }
                @Override public boolean onDocumentInfoViewEditingModeExit() { return true; }
            });
        }
        controller.onEditClicked();
        assertFalse(view.isEditMode());
        assertEquals(1, asked.size());
    }

    @Test
    public void restoresEditedItemsFromSavedState() {
        // Edits the second item of the first group before state is saved, so restore must bring
        // back the edited value rather than the document's.
        view.getItems().get(0).items.get(1).value = "Ann";
        Parcel parcel = Parcel.obtain();
        view.onSaveInstanceState().writeToParcel(parcel, 0);
        // Rewinds the parcel so the creator reads from the start of what was written.
        parcel.setDataPosition(0);
        Parcelable state = DocumentInfoView.SavedState.CREATOR.createFromParcel(parcel);

        DocumentInfoView restored = new DocumentInfoView(context);
        // State is restored before any presenter is set, and the presenter set afterwards keeps
        // the restored edit while unedited items, such as the title, still come from the document.
        restored.onRestoreInstanceState(state);
        restored.setPresenter(new DocumentInfoModeController(dataSource));
        assertEquals("Ann", restored.getItems().get(0).items.get(1).value);
        assertEquals("Report", restored.getItems().get(0).items.get(0).value);
    }
}
