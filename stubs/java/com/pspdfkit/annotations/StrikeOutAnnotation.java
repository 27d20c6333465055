// PDF SDK stand-in: strike-out text markup annotation.
package com.pspdfkit.annotations;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

public class StrikeOutAnnotation extends TextMarkupAnnotation {
    public StrikeOutAnnotation(DocumentTable properties, NativeAnnotation nativeAnnotation) { super(AnnotationType.STRIKEOUT, properties, nativeAnnotation); }
}
