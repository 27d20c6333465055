// PDF SDK stand-in: playable media of a screen or rich media annotation.
package com.pspdfkit.framework;

import android.support.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.RichMediaAnnotation;
import com.pspdfkit.annotations.ScreenAnnotation;

public class MediaContent {
    public final Annotation annotation;
    public boolean autoPlay;

    MediaContent(Annotation annotation) {
        this.annotation = annotation;
    }

    /** Media of a screen or rich media annotation, or null for other annotations. */
    @Nullable
    public static MediaContent create(Annotation annotation) {
        return annotation instanceof ScreenAnnotation || annotation instanceof RichMediaAnnotation ? new MediaContent(annotation) : null;
    }
}
