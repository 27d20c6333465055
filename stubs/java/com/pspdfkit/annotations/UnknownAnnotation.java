// PDF SDK stand-in: annotation of a type the SDK does not model.
package com.pspdfkit.annotations;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

public class UnknownAnnotation extends Annotation {
    public UnknownAnnotation(DocumentTable properties, NativeAnnotation nativeAnnotation) { super(AnnotationType.NONE, properties, nativeAnnotation); }
}
