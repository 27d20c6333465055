// PDF SDK stand-in: circle shape annotation.
package com.pspdfkit.annotations;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

public class CircleAnnotation extends Annotation {
    public CircleAnnotation(DocumentTable properties, NativeAnnotation nativeAnnotation) { super(AnnotationType.CIRCLE, properties, nativeAnnotation); }
}
