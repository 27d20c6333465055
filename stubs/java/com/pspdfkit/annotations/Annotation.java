// Stands in for the PDF SDK's annotation base class: keeps its values in memory.
package com.pspdfkit.annotations;

import android.graphics.RectF;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.InternalAnnotation;
import com.pspdfkit.framework.UintValueTable;
import com.pspdfkit.framework.jni.FlatbufferConverters;
import com.pspdfkit.framework.jni.NativeAnnotation;

import java.util.EnumSet;

public abstract class Annotation {
    private final AnnotationType type;
    private final RectF boundingBox = new RectF();
    private final InternalAnnotation internal = new InternalAnnotation();
    private final int pageIndex;

    protected Annotation(AnnotationType type, int pageIndex) {
        this.type = type;
        this.pageIndex = pageIndex;
    }

    /** Reads the common properties of an engine record (the slots AnnotationTable names). */
    protected Annotation(AnnotationType type, DocumentTable properties, NativeAnnotation nativeAnnotation) {
        this(type, properties.getPageIndex());
        name = properties.getName();
        contents = properties.getContents();
        UintValueTable colorValue = properties.getColor(new UintValueTable());
        color = colorValue != null ? (int) colorValue.get() : 0;
        borderWidth = properties.getBorderWidth();
        flags = FlatbufferConverters.toEnumSet(properties.getFlags(), AnnotationFlags.class, null);
        inReplyTo = properties.getInReplyTo();
        internal.setNativeAnnotation(nativeAnnotation, (int) properties.getObjectNumber());
    }

    private String name;
    private String contents;
    private int color;
    private float borderWidth;
    private EnumSet<AnnotationFlags> flags = EnumSet.noneOf(AnnotationFlags.class);
    private String inReplyTo;

    public String getName() { return name; }
    public String getContents() { return contents; }
    public int getColor() { return color; }
    public float getBorderWidth() { return borderWidth; }
    /**
     * This setter only stores the value, and so does setBoundingBox; the SDK's setters also update
     * the annotation's properties and mark it modified, and this stub does neither.
     */
    public void setBorderWidth(float borderWidth) { this.borderWidth = borderWidth; }
    public boolean hasFlag(AnnotationFlags flag) { return flags.contains(flag); }
    public boolean isReply() { return inReplyTo != null; }
    /** Every type but notes and markup over text can be resized. */
    public boolean isResizable() { return type != AnnotationType.NOTE && !(this instanceof TextMarkupAnnotation); }

    public AnnotationType getType() { return type; }

    public int getPageIndex() { return pageIndex; }

    public int getObjectNumber() { return internal.getObjectNumber(); }

    public InternalAnnotation getInternal() { return internal; }

    public boolean isAttached() { return internal.getInternalDocument() != null; }

    public RectF getBoundingBox() { return new RectF(boundingBox); }

    public RectF getBoundingBox(RectF outRect) { outRect.set(boundingBox); return outRect; }

    public void setBoundingBox(RectF rect) { boundingBox.set(rect); }
}
