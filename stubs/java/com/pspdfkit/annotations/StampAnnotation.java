// Stand-in for the PDF SDK's stamp annotation.
package com.pspdfkit.annotations;

import android.support.annotation.Nullable;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

public class StampAnnotation extends Annotation {
    @Nullable private final String subject;

    /**
     * Unlike the SDK's constructors, which take the stamp's rectangle, this one leaves the
     * bounding box empty.
     */
    public StampAnnotation(int pageIndex, @Nullable String subject) {
        super(AnnotationType.STAMP, pageIndex);
        this.subject = subject;
    }

    @Nullable public String getSubject() { return subject; }

    @Nullable private String imageResource;

    public StampAnnotation(DocumentTable properties, @Nullable String imageResource, NativeAnnotation nativeAnnotation) {
        super(AnnotationType.STAMP, properties, nativeAnnotation);
        this.subject = properties.getSubject();
        this.imageResource = imageResource;
    }

    /** The subject as shown; stand-in subjects are not translated. */
    @Nullable public String getLocalizedSubject() { return subject; }
}
