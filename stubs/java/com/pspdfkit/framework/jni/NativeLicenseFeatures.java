// PDF SDK stand-in: engine licence features.
package com.pspdfkit.framework.jni;

public enum NativeLicenseFeatures { PDF_CREATION, DIGITAL_SIGNATURES, ANNOTATION_EDITING, INDEXED_FTS, ANNOTATION_REPLIES, IMAGE_DOCUMENT, DOCUMENT_EDITING, ACRO_FORMS, WEBKIT_HTML_CONVERSION }
