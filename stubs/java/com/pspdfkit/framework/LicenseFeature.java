// PDF SDK stand-in: features a licence can grant.
package com.pspdfkit.framework;

public enum LicenseFeature { PDF_CREATION, DIGITAL_SIGNATURES, ANNOTATION_EDITING, INDEXED_FTS, ANNOTATION_REPLIES, IMAGE_DOCUMENT, DOCUMENT_EDITING, FORMS }
