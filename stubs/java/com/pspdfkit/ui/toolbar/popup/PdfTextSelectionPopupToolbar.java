// Stand-in for the PDF SDK's text selection toolbar: bound to a selection controller, shown for the selected text.
package com.pspdfkit.ui.toolbar.popup;

import android.support.annotation.Nullable;

import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PopupToolbar;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;

public class PdfTextSelectionPopupToolbar extends PopupToolbar {
    @Nullable private TextSelectionController controller;

    public PdfTextSelectionPopupToolbar(PdfFragment fragment) {
        super(fragment);
    }

    public void bindController(TextSelectionController controller) { this.controller = controller; }

    @Nullable public TextSelectionController getController() { return controller; }

    /**
     * This only sets the showing flag, whereas the SDK's toolbar is placed beside the selected
     * text.
     */
    public void showForSelectedText() { showAgain(); }
}
