// Stand-in for the PDF SDK's annotation type enum.
package com.pspdfkit.annotations;

public enum AnnotationType { NONE, NOTE, HIGHLIGHT, STRIKEOUT, UNDERLINE, SQUIGGLY, FREETEXT, INK, LINK, WIDGET, CIRCLE, LINE, STAMP, FILE, SQUARE, SOUND, POLYGON, POLYLINE, SCREEN, RICHMEDIA, CARET }
