// PDF SDK stand-in: underline text markup annotation.
package com.pspdfkit.annotations;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

public class UnderlineAnnotation extends TextMarkupAnnotation {
    public UnderlineAnnotation(DocumentTable properties, NativeAnnotation nativeAnnotation) { super(AnnotationType.UNDERLINE, properties, nativeAnnotation); }
}
