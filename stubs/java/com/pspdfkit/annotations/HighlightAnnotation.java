// Stand-in for the PDF SDK's highlight annotation.
package com.pspdfkit.annotations;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

public class HighlightAnnotation extends TextMarkupAnnotation {
    /**
     * The SDK's constructor also takes the rects to mark; this one takes none.
     */
    public HighlightAnnotation(int pageIndex) {
        super(AnnotationType.HIGHLIGHT, pageIndex);
    }

    public HighlightAnnotation(DocumentTable properties, NativeAnnotation nativeAnnotation) { super(AnnotationType.HIGHLIGHT, properties, nativeAnnotation); }
}
