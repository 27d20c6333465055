// PDF SDK stand-in: engine page boxes, in PdfBox's order.
package com.pspdfkit.framework.jni;

public enum NativePDFBoxType { MEDIA_BOX, CROP_BOX, BLEED_BOX, TRIM_BOX, ART_BOX }
