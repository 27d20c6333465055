// PDF SDK stand-in: the text selection mode of a fragment, which is its text selection controller.
package com.pspdfkit.framework;

import com.pspdfkit.ui.special_mode.controller.TextSelectionController;

public class TextSelectionModeHandler implements TextSelectionController {
}
