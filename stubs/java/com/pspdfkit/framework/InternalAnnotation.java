// PDF SDK stand-in: the internal side of an annotation: its document, engine annotation, rotation, content size and additional actions.
package com.pspdfkit.framework;

import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.AnnotationTriggerEvent;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.jni.NativeResourceManager;

public class InternalAnnotation {
    @Nullable private InternalDocument internalDocument;
    @Nullable private NativeAnnotation nativeAnnotation;
    private int objectNumber = -1;
    private int rotation;
    @Nullable private RectF contentSize;
    private final AdditionalActions additionalActions = new AdditionalActions();

    void attach(InternalDocument document, NativeAnnotation nativeAnnotation, int objectNumber) {
        this.internalDocument = document;
        this.nativeAnnotation = nativeAnnotation;
        this.objectNumber = objectNumber;
    }

    /** An annotation read from an engine record: its engine annotation and object number. */
    public void setNativeAnnotation(NativeAnnotation nativeAnnotation, int objectNumber) {
        this.nativeAnnotation = nativeAnnotation;
        this.objectNumber = objectNumber;
    }

    @Nullable public InternalDocument getInternalDocument() { return internalDocument; }
    @Nullable public NativeAnnotation getNativeAnnotation() { return nativeAnnotation; }
    public NativeResourceManager getNativeResourceManager() { return internalDocument.getNativeResourceManager(); }

    public int getObjectNumber() { return objectNumber; }

    public int getRotation() { return rotation; }
    public void setRotation(int rotation) { this.rotation = rotation; }

    /** The stored content size copied into outRect, or null when there is none. */
    @Nullable
    public RectF getContentSize(RectF outRect) {
        if (contentSize == null) return null;
        outRect.set(contentSize);
        return outRect;
    }

    public void setContentSize(@Nullable RectF contentSize) { this.contentSize = contentSize; }

    public AdditionalActions getAdditionalActions() { return additionalActions; }

    @Nullable
    public Action getAdditionalAction(AnnotationTriggerEvent triggerEvent) { return additionalActions.getActions().get(triggerEvent); }
}
