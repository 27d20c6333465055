// Stand-in for the PDF SDK's text selection controller interface.
package com.pspdfkit.ui.special_mode.controller;

public interface TextSelectionController {
}
