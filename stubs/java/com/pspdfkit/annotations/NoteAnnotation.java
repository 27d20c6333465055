// PDF SDK stand-in: note (sticky) annotation with its icon name.
package com.pspdfkit.annotations;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

public class NoteAnnotation extends Annotation {
    private String iconName;

    public NoteAnnotation(DocumentTable properties, NativeAnnotation nativeAnnotation) {
        super(AnnotationType.NOTE, properties, nativeAnnotation);
        iconName = properties.getIconName();
    }

    public String getIconName() { return iconName; }
}
