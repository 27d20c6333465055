// Stands in for the PDF SDK's page fit mode: how a page is scaled into the fragment's view.
package com.pspdfkit.configuration.page;

public enum PageFitMode { FIT_TO_SCREEN, FIT_TO_WIDTH }
