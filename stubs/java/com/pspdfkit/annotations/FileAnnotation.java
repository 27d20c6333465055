// Stand-in for the PDF SDK's file annotation.
package com.pspdfkit.annotations;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

public class FileAnnotation extends Annotation {
    /**
     * The SDK's constructor also takes the rectangle and the embedded file; this one sets neither.
     */
    public FileAnnotation(int pageIndex) {
        super(AnnotationType.FILE, pageIndex);
    }

    private String iconName;
    private String resource;

    public FileAnnotation(DocumentTable properties, String resource, NativeAnnotation nativeAnnotation) {
        super(AnnotationType.FILE, properties, nativeAnnotation);
        this.iconName = properties.getIconName();
        this.resource = resource;
    }

    public String getIconName() { return iconName; }
}
