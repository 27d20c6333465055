// PDF SDK stand-in: square shape annotation.
package com.pspdfkit.annotations;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

public class SquareAnnotation extends Annotation {
    public SquareAnnotation(DocumentTable properties, NativeAnnotation nativeAnnotation) { super(AnnotationType.SQUARE, properties, nativeAnnotation); }
}
