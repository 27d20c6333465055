// PDF SDK stand-in: base of text markup annotations; keeps the marked text.
package com.pspdfkit.annotations;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

public abstract class TextMarkupAnnotation extends Annotation {
    private String highlightedText;

    protected TextMarkupAnnotation(AnnotationType type, int pageIndex) { super(type, pageIndex); }

    protected TextMarkupAnnotation(AnnotationType type, DocumentTable properties, NativeAnnotation nativeAnnotation) {
        super(type, properties, nativeAnnotation);
        highlightedText = properties.getHighlightedText();
    }

    public String getHighlightedText() { return highlightedText; }
}
