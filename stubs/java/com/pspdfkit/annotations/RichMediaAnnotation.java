// Stand-in for the PDF SDK's richmedia annotation.
package com.pspdfkit.annotations;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

public class RichMediaAnnotation extends Annotation {
    public RichMediaAnnotation(int pageIndex) {
        super(AnnotationType.RICHMEDIA, pageIndex);
    }

    private String resource;

    public RichMediaAnnotation(DocumentTable properties, String resource, NativeAnnotation nativeAnnotation) {
        super(AnnotationType.RICHMEDIA, properties, nativeAnnotation);
        this.resource = resource;
    }
}
