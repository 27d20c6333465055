// Stand-in for the PDF SDK's sharing entry point: prepares a shareable copy and hands its URI to the controller.
package com.pspdfkit.document.sharing;

import android.util.Log;

import com.pspdfkit.document.PdfDocument;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class DocumentSharingManager {
    private DocumentSharingManager() {}

    /** The stand-in has no page processor, so the copy is saved as it is, whatever the sharing options say. */
    public static void shareDocument(final DocumentSharingController controller, PdfDocument document, SharingOptions options) {
        final DocumentSharingProcessor processor = new DocumentSharingProcessor(controller.getContext());
        processor.prepareDocumentForSharing(document, null, null).ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        controller.onDocumentPrepared(processor.getShareUri());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("DocumentSharing", "Can't prepare the document for sharing.", throwable);
                    }
                });
    }
}
