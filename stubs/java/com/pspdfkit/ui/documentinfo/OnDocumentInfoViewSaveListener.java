// PDF SDK stand-in: told after the document info changes were saved.
package com.pspdfkit.ui.documentinfo;

import com.pspdfkit.document.PdfDocument;

public interface OnDocumentInfoViewSaveListener {
    void onDocumentInfoChangesSaved(PdfDocument document);
}
