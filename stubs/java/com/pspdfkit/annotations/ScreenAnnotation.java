// Stand-in for the PDF SDK's screen annotation.
package com.pspdfkit.annotations;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

public class ScreenAnnotation extends Annotation {
    public ScreenAnnotation(int pageIndex) {
        super(AnnotationType.SCREEN, pageIndex);
    }

    private String resource;

    public ScreenAnnotation(DocumentTable properties, String resource, NativeAnnotation nativeAnnotation) {
        super(AnnotationType.SCREEN, properties, nativeAnnotation);
        this.resource = resource;
    }
}
