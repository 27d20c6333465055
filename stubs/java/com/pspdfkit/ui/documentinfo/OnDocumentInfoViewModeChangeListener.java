// PDF SDK stand-in: asked before the document info view enters or leaves edit mode; false vetoes.
package com.pspdfkit.ui.documentinfo;

public interface OnDocumentInfoViewModeChangeListener {
    boolean onDocumentInfoViewEditingModeEnter();
    boolean onDocumentInfoViewEditingModeExit();
}
