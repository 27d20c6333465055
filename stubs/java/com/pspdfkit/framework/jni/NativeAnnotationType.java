// PDF SDK stand-in: engine annotation types, in AnnotationType's order.
package com.pspdfkit.framework.jni;

public enum NativeAnnotationType { NONE, NOTE, HIGHLIGHT, STRIKEOUT, UNDERLINE, SQUIGGLY, FREETEXT, INK, LINK, WIDGET, CIRCLE, LINE, STAMP, FILE, SQUARE, SOUND, POLYGON, POLYLINE, SCREEN, RICHMEDIA, CARET }
