// PDF SDK stand-in: engine document permissions, in DocumentPermissions' order.
package com.pspdfkit.framework.jni;

public enum NativeDocumentPermissions { PRINTING, MODIFICATION, EXTRACT, ANNOTATIONS_AND_FORMS, FILL_FORMS, EXTRACT_ACCESSIBILITY, ASSEMBLE, PRINT_HIGH_QUALITY }
