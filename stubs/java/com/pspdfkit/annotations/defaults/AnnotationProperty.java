// PDF SDK stand-in: annotation properties that inspectors edit.
package com.pspdfkit.annotations.defaults;

public enum AnnotationProperty { COLOR, FILL_COLOR, THICKNESS, TEXT_SIZE, FONT, LINE_ENDS, ANNOTATION_NOTE }
