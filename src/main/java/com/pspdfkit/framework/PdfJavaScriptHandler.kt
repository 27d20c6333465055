/*
 * Answers JavaScript requests from a document by acting on a PdfFragment: page jumps, opening
 * URLs, alert dialogs, sharing a flattened copy by mail, and replacing a push button's icon with a
 * picked image. The icon import runs in stages: an asynchronous annotation lookup observed on the
 * main thread, then an image picker fragment, then asynchronous bitmap decoding. The widget and
 * button fields are set once a push button is found and cleared by each picker callback, so they
 * describe only a pick in progress. Several methods return true once work has started, not once it
 * has finished.
 */
package com.pspdfkit.framework

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.pspdfkit.R
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.WidgetAnnotation
import com.pspdfkit.annotations.actions.UriAction
import com.pspdfkit.document.image.BitmapUtils
import com.pspdfkit.document.image.ImagePicker
import com.pspdfkit.document.image.SimpleOnImagePickedListener
import com.pspdfkit.document.processor.PdfProcessorTask
import com.pspdfkit.document.sharing.DocumentSharingManager
import com.pspdfkit.document.sharing.SharingOptions
import com.pspdfkit.forms.PushButtonFormElement
import com.pspdfkit.ui.PdfFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

internal class PdfJavaScriptHandler(private val pdfFragment: PdfFragment) : JavaScriptDelegate {

    /** A [WidgetAnnotation]. */
    private var widgetAnnotation: WidgetAnnotation? = null

    /** The [PushButtonFormElement] of [widgetAnnotation]. */
    private var pushButtonFormElement: PushButtonFormElement? = null

    /**
     * Always returns false, so print requests are never reported as handled.
     */
    override fun print(printParams: PrintParams): Boolean {
        return false
    }

    override val currentPageIndex: Int?
        get() = pdfFragment.pageIndex

    /**
     * Always reports success; pageIndex is passed to the fragment without any range check here.
     */
    override fun goToPage(pageIndex: Int): Boolean {
        pdfFragment.setPageIndex(pageIndex, true)
        return true
    }

    /**
     * Wraps the URL in a UriAction for the fragment to execute, and reports success whatever the
     * outcome.
     */
    override fun openUrl(url: String): Boolean {
        pdfFragment.executeAction(UriAction(url))
        return true
    }

    /**
     * Without a context no dialog can be built, so the alert counts as cancelled.
     */
    override fun showAlert(title: String, message: String): AlertResult {
        if (pdfFragment.context == null) {
            return AlertResult.CANCEL
        }

        // Both the OK button and the Enter key only dismiss the dialog.
        AlertDialog.Builder(pdfFragment.context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(ResourceUtils.getString(pdfFragment.context!!, R.string.pspdf__ok), DismissOnClickListener.instance)
            .setOnKeyListener(EnterKeyDismissListener.instance)
            .create()
            .show()

        // OK is returned as soon as the dialog is shown, before the user makes any choice.
        return AlertResult.OK
    }

    /**
     * Needs both a loaded document and an attached activity; otherwise it returns false and
     * nothing is shared.
     */
    override fun sendMail(mailParams: MailParams): Boolean {
        val pdfDocument = pdfFragment.document
        val activity = pdfFragment.activity
        if (pdfDocument != null && activity != null) {
            val sharingController = MailDocumentSharingController(activity, mailParams)
            // FLATTEN mode asks for the annotations to be flattened in the shared copy.
            val sharingOptions = SharingOptions(PdfProcessorTask.AnnotationProcessingMode.FLATTEN)
            DocumentSharingManager.shareDocument(sharingController, pdfDocument, sharingOptions)
            return true
        }
        return false
    }

    override fun goToPageInRange(startPageIndex: Int, endPageIndex: Int): Boolean {
        // Jumps to the first page of the range.
        pdfFragment.setPageIndex(startPageIndex, true)
        return true
    }

    override fun importButtonIcon(pageIndex: Int, annotationIndex: Int): Boolean {
        // When the features from ContextProvider are not enabled, the import is refused before any
        // lookup.
        if (!ContextProvider.getFeatures().isEnabled()) {
            return false
        }
        val pdfDocument = pdfFragment.document
        // Also returns false when no document is loaded or the fragment has no context.
        if (pdfDocument != null) {
            val context = pdfFragment.context
            if (context != null) {
                // The lookup is asynchronous, so true is returned before the annotation is known.
                // A non-widget result is ignored; a non-button one and a failed lookup are only
                // logged, never reported to the caller.
                pdfDocument.annotationProvider.getAnnotationAsync(pageIndex, annotationIndex)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Annotation> {
                        @Throws(Exception::class)
                        override fun accept(annotation: Annotation) {
                            if (annotation is WidgetAnnotation) {
                                val formElement = annotation.formElement
                                if (formElement !is PushButtonFormElement) {
                                    Logger.log(
                                        16,
                                        "PSPDFKit.JavaScript",
                                        "Can't import button icon: importButtonIcon action works only on push buttons."
                                    )
                                    return
                                }
                                // Kept while the picker is open; the picked-image listener clears
                                // them in every outcome.
                                widgetAnnotation = annotation
                                pushButtonFormElement = formElement
                                // The picker uses the fragment's fragment manager under a fixed
                                // tag, and a null manager throws here.
                                @Suppress("DEPRECATION")
                                val imagePicker = ImagePicker(
                                    pdfFragment.fragmentManager!!,
                                    IMAGE_PICKER_FRAGMENT_TAG
                                )
                                imagePicker.setOnImagePickedListener(
                                    createImagePickedListener(context, formElement, annotation)
                                )
                                // This only opens the gallery; the result arrives later through
                                // the listener set above.
                                imagePicker.startImageGallery()
                            }
                        }
                    }, object : Consumer<Throwable> {
                        @Throws(Exception::class)
                        override fun accept(e: Throwable) {
                            Logger.log(16, "PSPDFKit.JavaScript", e, "Can't import button icon: annotation lookup failed.")
                        }
                    })
                return true
            }
        }
        return false
    }

    /**
     * Each callback first clears the in-progress fields, and only a picked image goes on to be
     * decoded.
     */
    private fun createImagePickedListener(
        context: Context,
        element: PushButtonFormElement,
        annotation: WidgetAnnotation
    ): ImagePicker.OnImagePickedListener {
        return object : SimpleOnImagePickedListener() {
            override fun onImagePicked(imageUri: Uri) {
                pushButtonFormElement = null
                widgetAnnotation = null
                // Decoding runs asynchronously and delivers on the main thread, and doFinally
                // deletes the temporary picked file after success or failure alike.
                BitmapUtils.decodeBitmapAsync(context, imageUri)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(object : Action {
                        @Throws(Exception::class)
                        override fun run() {
                            ImagePicker.deleteTemporaryFile(context, imageUri)
                        }
                    })
                    .subscribe(object : Consumer<Bitmap> {
                        @Throws(Exception::class)
                        override fun accept(bmp: Bitmap) {
                            // Sets the bitmap on the button first, then notifies the fragment that
                            // the widget annotation changed.
                            element.setBitmap(bmp)
                            pdfFragment.notifyAnnotationHasChanged(annotation)
                        }
                    }, BitmapDecodeErrorConsumer.instance)
            }

            override fun onImagePickerCancelled() {
                pushButtonFormElement = null
                widgetAnnotation = null
            }

            override fun onImagePickerUnknownError() {
                pushButtonFormElement = null
                widgetAnnotation = null
            }
        }
    }

    companion object {
        /**
         * Tag passed to ImagePicker for its fragment.
         */
        private const val IMAGE_PICKER_FRAGMENT_TAG = "JavaScript.IMAGE_PICKER_FRAGMENT_TAG"
    }
}
