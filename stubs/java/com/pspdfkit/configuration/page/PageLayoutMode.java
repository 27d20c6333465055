// Stands in for the PDF SDK's page layout mode: one page, two pages side by side, or two in landscape on large screens.
package com.pspdfkit.configuration.page;

public enum PageLayoutMode { SINGLE, DOUBLE, AUTO }
