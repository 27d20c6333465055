/*
 * Tests sharing and processing helpers. A mail controller turns a prepared document URI into an
 * intent wrapping a send intent addressed to a mail app. DocumentProcessing supplies security
 * options and processor delegates, and document sources pair passwords and derive titles. A text
 * selection popup hides while handles are dragged and pastes through a ClipboardPaster. Mail apps
 * are found by resolving a SENDTO mailto intent through the package manager, which the test fills
 * with a fake app.
 */
package com.pspdfkit.framework

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.PointF
import android.net.Uri
import android.support.v4.app.FragmentActivity
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.document.DocumentSource
import com.pspdfkit.document.DocumentSaveOptions
import com.pspdfkit.document.PdfVersion
import com.pspdfkit.document.processor.PdfProcessor
import com.pspdfkit.document.processor.PdfProcessorException
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException
import com.pspdfkit.framework.jni.NativeProcessorErrorType
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.toolbar.popup.PopupToolbarMenuItem
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.EnumSet

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharingTest {
    private val uri = Uri.parse("content://com.example.pdf.documentsharing/shared/doc.pdf")

    @Test
    fun mailControllerSendsThePdfToTheMailApps() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Recipients are separated by semicolons and end up split into string arrays on the send
        // intent.
        val controller = MailDocumentSharingController(activity, MailParams(to = "a@x.org;b@x.org", cc = "c@x.org", subject = "S", message = "M"))
        // With no app resolving mailto, the controller only shows a toast.
        controller.onDocumentPrepared(uri)
        assertEquals("No application found for sharing.", ShadowToast.getTextOfLatestToast())

        val mailApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.mail"; name = "com.mail.Compose" } }
        // Registers one app for the mailto SENDTO intent; the send intent is then bound to that
        // app's package.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp)
        controller.onDocumentPrepared(uri)
        @Suppress("DEPRECATION")
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The started intent carries the real send intent as EXTRA_INTENT, holding recipients,
        // copy, subject and text.
        assertEquals("com.mail", send.`package`)
        assertArrayEquals(arrayOf("a@x.org", "b@x.org"), send.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertArrayEquals(arrayOf("c@x.org"), send.getStringArrayExtra(Intent.EXTRA_CC))
        assertEquals("S", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("M", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun securityChangesNeedTheDocumentEditingLicence() {
        val document = testDocument(1)
        // No document, or no password, yields no security options; a password together with a
        // document needs the document editing licence and otherwise throws
        // InvalidPSPDFKitLicenseException.
        assertNull(DocumentProcessing.createSecurityOptions(null, DocumentSaveOptions("pw", document.permissions, true, PdfVersion(1, 7))))
        assertNull(DocumentProcessing.createSecurityOptions(document, DocumentSaveOptions(null, document.permissions, true, PdfVersion(1, 7))))
        try {
            DocumentProcessing.createSecurityOptions(document, DocumentSaveOptions("pw", document.permissions, true, PdfVersion(1, 7)))
            throw AssertionError("the stand-in licence grants no document editing")
        } catch (expected: InvalidPSPDFKitLicenseException) {
        }
    }

    @Test
    fun processorDelegateReportsProgressErrorsAndCompletion() {
        // Progress followed by completion emits one progress item and completes, while error fails
        // the flowable with PdfProcessorException.
        Flowable.create<PdfProcessor.ProcessorProgress>({ emitter ->
            DocumentProcessing.createProcessorDelegate(emitter).apply { progress(1, 2); completion(true, "out.pdf") }
        }, BackpressureStrategy.BUFFER).test().assertValueCount(1).assertComplete()
        Flowable.create<PdfProcessor.ProcessorProgress>({ emitter ->
            DocumentProcessing.createProcessorDelegate(emitter).error(NativeProcessorErrorType.OTHER, "bad")
        }, BackpressureStrategy.BUFFER).test().assertError(PdfProcessorException::class.java)
    }

    @Test
    fun documentSourcesPairPasswordsAndNameThemselves() {
        // A URI source takes its title from the last path segment.
        assertEquals("guide.pdf", DocumentSource(Uri.parse("file:///sdcard/Books/guide.pdf"), null, null).documentTitle)
        // Passwords are paired by position, so a source beyond the list gets null; memory sources
        // have no title.
        val sources = createDocumentSources(listOf(MemoryDataProvider(byteArrayOf(1)), MemoryDataProvider(byteArrayOf(2))), listOf("pw"))
        assertEquals(listOf("pw", null), sources.map { it.password })
        assertNull(sources[0].documentTitle)
    }

    @Test
    fun textSelectionToolbarHidesWhileDraggingAndPastes() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PdfFragment(testDocument(1), PdfConfiguration())
        activity.supportFragmentManager.beginTransaction().add(fragment, "pdf").commitNow()
        val controller = TextSelectionPopupController(fragment)
        // Showing the toolbar makes it visible; dragging a handle hides it and NO_DRAG shows it
        // again.
        controller.showTextSelectionToolbar(TextSelectionModeHandler())
        val toolbar = controller.textSelectionToolbar!!
        assertTrue(toolbar.isShowing)
        controller.onDragStatusChanged(TextSelectionHandles.DragStatus.DRAGGING_LEFT)
        assertFalse(toolbar.isShowing)
        controller.onDragStatusChanged(TextSelectionHandles.DragStatus.NO_DRAG)
        assertTrue(toolbar.isShowing)

        val pasted = mutableListOf<Pair<Int, PointF>>()
        // The paster records each paste as a page index and a point.
        val paster = object : ClipboardPaster {
            override fun canPaste() = true
            override fun paste(pageIndex: Int, point: PointF) = Completable.fromAction { pasted.add(pageIndex to point) }
        }
        // Shown again, the toolbar offers a single paste item.
        controller.toolbar.showAgain()
        val item = controller.toolbar.menuItems.single()
        // The listener pastes at point 1, 2 on page 3, hides the toolbar and returns true.
        assertTrue(TextSelectionPopupController.PasteItemClickListener(controller, paster, 1f, 2f, 3).onItemClicked(item))
        assertEquals(listOf(3 to PointF(1f, 2f)), pasted)
        assertFalse(controller.toolbar.isShowing)
        // A different menu item still returns true but pastes nothing, so one paste remains
        // recorded.
        assertTrue(TextSelectionPopupController.PasteItemClickListener(controller, paster, 0f, 0f, 0).onItemClicked(PopupToolbarMenuItem(1, 1)))
        assertEquals(1, pasted.size)
    }
}
