// PDF SDK stand-in: an engine rect (text or search rect).
package com.pspdfkit.framework.jni;

import android.graphics.RectF;

public class NativeRectDescriptor {
    private final RectF rect;

    public NativeRectDescriptor(RectF rect) { this.rect = rect; }

    public RectF getRect() { return rect; }
}
