// PDF SDK stand-in: squiggly text markup annotation.
package com.pspdfkit.annotations;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

public class SquigglyAnnotation extends TextMarkupAnnotation {
    public SquigglyAnnotation(DocumentTable properties, NativeAnnotation nativeAnnotation) { super(AnnotationType.SQUIGGLY, properties, nativeAnnotation); }
}
