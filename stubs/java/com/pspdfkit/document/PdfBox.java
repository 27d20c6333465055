// PDF SDK stand-in: the page boxes of a PDF page.
package com.pspdfkit.document;

public enum PdfBox { MEDIA_BOX, CROP_BOX, BLEED_BOX, TRIM_BOX, ART_BOX }
