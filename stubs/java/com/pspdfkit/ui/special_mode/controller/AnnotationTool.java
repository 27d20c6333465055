// PDF SDK stand-in: annotation creation tools; each but the eraser makes one annotation type.
package com.pspdfkit.ui.special_mode.controller;

import com.pspdfkit.annotations.AnnotationType;

public enum AnnotationTool {
    /**
     * This is only a subset of the SDK's tools, which also include NOTE and STAMP.
     */
    ERASER, HIGHLIGHT, STRIKEOUT, SQUIGGLY, UNDERLINE, FREETEXT, INK, POLYLINE, POLYGON, SQUARE, CIRCLE, LINE;

    public AnnotationType toAnnotationType() { return this == ERASER ? AnnotationType.NONE : AnnotationType.valueOf(name()); }
}
