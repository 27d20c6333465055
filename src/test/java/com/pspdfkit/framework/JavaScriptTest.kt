/*
 * Covers the JavaScript path. DocumentJavaScriptDispatcher runs scripts from links, action senders
 * and form triggers against a testDocument, and switches the native JavaScript status.
 * ScriptErrorChecker turns a NativeJSResult into success or failure. The fragment and activity
 * handlers carry out what scripts request: alerts, page moves, opening addresses and printing,
 * each reporting its outcome as a boolean or an AlertResult.
 */
package com.pspdfkit.framework

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.support.v4.app.FragmentActivity
import com.pspdfkit.annotations.LinkAnnotation
import com.pspdfkit.annotations.WidgetAnnotation
import com.pspdfkit.annotations.actions.ActionSender
import com.pspdfkit.annotations.actions.AnnotationTriggerEvent
import com.pspdfkit.annotations.actions.JavaScriptAction
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.datastructures.Range
import com.pspdfkit.forms.FormField
import com.pspdfkit.forms.TextFormElement
import com.pspdfkit.framework.jni.NativeDocumentJavaScriptStatus
import com.pspdfkit.framework.jni.NativeFormControl
import com.pspdfkit.framework.jni.NativeJSError
import com.pspdfkit.framework.jni.NativeJSResult
import com.pspdfkit.ui.PdfActivityImpl
import com.pspdfkit.ui.PdfFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JavaScriptTest {

    @Test
    fun dispatcherRunsScriptsInTheProviderOfTheSender() {
        // The link's page 3 lies beyond the first provider's two pages, so the dispatcher has to
        // find the second provider to run the script.
        val link = LinkAnnotation(3).apply { action = JavaScriptAction("app.alert('hi')") }
        // Never added to the document, so there is no provider for its scripts.
        val detached = LinkAnnotation(0)
        val document = testDocument(2, 3, annotations = listOf(link))
        val dispatcher = DocumentJavaScriptDispatcher(document)

        // Initializing enables JavaScript on the native document, as the status check confirms.
        assertTrue(dispatcher.initialize())
        assertEquals(NativeDocumentJavaScriptStatus.ENABLED, document.nativeDocument.javascriptStatus)
        assertTrue(dispatcher.handleLinkAnnotation(link))
        assertTrue(dispatcher.executeActionScript("1", ActionSender(link, null)))
        // A sender whose annotation is not in the document, or no sender at all, makes the script
        // fail to run.
        assertFalse(dispatcher.executeActionScript("1", ActionSender(detached, null)))
        assertFalse(dispatcher.executeActionScript("1", null))

        // Disabling sets the native status to DISABLED, and after that even a bare script is not
        // run.
        dispatcher.setEnabled(false)
        assertEquals(NativeDocumentJavaScriptStatus.DISABLED, document.nativeDocument.javascriptStatus)
        assertFalse(dispatcher.handleScript("1"))
    }

    @Test
    fun formTriggersRunOnlyTheirJavaScriptAction() {
        val widget = WidgetAnnotation(0)
        val element = TextFormElement(FormField(NativeFormControl()), widget)
        val dispatcher = DocumentJavaScriptDispatcher(testDocument(1, annotations = listOf(widget)))
        // With no action on FORM_CHANGED the trigger has nothing to run; it returns true only once
        // a JavaScriptAction is set.
        assertFalse(dispatcher.handleFormElementTrigger(element, AnnotationTriggerEvent.FORM_CHANGED))
        widget.internal.additionalActions.setAction(AnnotationTriggerEvent.FORM_CHANGED, JavaScriptAction("AFNumber_Keystroke(2)"))
        assertTrue(dispatcher.handleFormElementTrigger(element, AnnotationTriggerEvent.FORM_CHANGED))
    }

    @Test
    fun scriptErrorsCountAsFailure() {
        // A result carrying a NativeJSError counts as failure, while one with no error counts as
        // success.
        assertFalse(ScriptErrorChecker.isScriptSuccessful { NativeJSResult(null, null, NativeJSError("boom")) })
        assertTrue(ScriptErrorChecker.isScriptSuccessful { NativeJSResult(null, null, null) })
    }

    @Test
    fun fragmentHandlerShowsAlertsAndMovesPages() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PdfFragment(testDocument(10), PdfConfiguration())
        // commitNow attaches the fragment at once, so the handler finds a context and a page
        // state.
        activity.supportFragmentManager.beginTransaction().add(fragment, "pdf").commitNow()
        val handler = PdfJavaScriptHandler(fragment)

        // The alert shows a dialog and reports OK.
        assertEquals(AlertResult.OK, handler.showAlert("Title", "Message"))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // goToPage moves to index 3, and goToPageInRange moves the fragment to the range start, 5.
        assertTrue(handler.goToPage(3))
        assertEquals(3, handler.currentPageIndex)
        assertTrue(handler.goToPageInRange(5, 7))
        assertEquals(5, fragment.pageIndex)
        // Opening an address starts an ACTION_VIEW activity carrying that address as its data.
        assertTrue(handler.openUrl("https://example.com/a"))
        val opened = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/a", opened.dataString)
        // The stand-in licence grants no feature, so the icon import is refused.
        assertFalse(handler.importButtonIcon(0, 1))
        // Printing through the fragment handler returns false; idling then runs any work still
        // posted to the main looper.
        assertFalse(handler.print(PrintParams()))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun alertWithoutContextIsCancelled() {
        // A fragment that was never attached has no context for a dialog, so the alert comes back
        // cancelled.
        assertEquals(AlertResult.CANCEL, PdfJavaScriptHandler(PdfFragment()).showAlert("t", "m"))
    }

    @Test
    fun activityHandlerPrintsWithOrWithoutDialog() {
        val activity = PdfActivityImpl()
        val handler = PdfActivityJsActionHandler(activity)
        // Default PrintParams open the print dialog once, while turning the UI off prints directly
        // with range start 2 and without annotations.
        assertTrue(handler.print(PrintParams()))
        assertEquals(1, activity.printDialogRequests)
        assertTrue(handler.print(PrintParams(Range(2, 3), uiEnabled = false, printAnnotations = false)))
        assertFalse(activity.printedWith!!.isPrintAnnotations)
        assertEquals(2, activity.printedWith!!.printRanges.single().startPosition)
        // The activity handler declines to open x, and the null delegate declines the page move.
        assertFalse(handler.openUrl("x"))
        assertFalse(NullJavaScriptDelegate().goToPage(1))
    }
}
