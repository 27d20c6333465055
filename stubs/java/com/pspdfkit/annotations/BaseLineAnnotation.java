// PDF SDK stand-in: base of line-drawn annotations; the line width is the border width.
package com.pspdfkit.annotations;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

public abstract class BaseLineAnnotation extends Annotation {
    protected BaseLineAnnotation(AnnotationType type, DocumentTable properties, NativeAnnotation nativeAnnotation) { super(type, properties, nativeAnnotation); }

    public float getLineWidth() { return getBorderWidth(); }
    public void setLineWidth(float lineWidth) { setBorderWidth(lineWidth); }
}
