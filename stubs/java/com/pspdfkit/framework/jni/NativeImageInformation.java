// PDF SDK stand-in: size and placement of an annotation's image resource.
package com.pspdfkit.framework.jni;

import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.pspdfkit.utils.Size;

public class NativeImageInformation {
    @Nullable private final Size originalSize;
    private final RectF rect;

    public NativeImageInformation(@Nullable Size originalSize, RectF rect) {
        this.originalSize = originalSize;
        this.rect = rect;
    }

    @Nullable public Size getOriginalSize() { return originalSize; }
    public RectF getRect() { return rect; }
}
