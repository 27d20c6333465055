// PDF SDK stand-in: media window types (PDF /W values 0 to 3 in order).
package com.pspdfkit.annotations;

public enum MediaWindowType { FLOATING, FULLSCREEN, HIDDEN, USE_ANNOTATION_RECTANGLE }
