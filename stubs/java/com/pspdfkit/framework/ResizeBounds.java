// PDF SDK stand-in: bounds during a resize: the original rectangle and the offset of each edge.
package com.pspdfkit.framework;

import android.graphics.RectF;

public class ResizeBounds {
    public final RectF original = new RectF();
    public final RectF offset = new RectF();

    public float top() { return original.top + offset.top; }
    public float bottom() { return original.bottom + offset.bottom; }
    public float left() { return original.left + offset.left; }
    public float right() { return original.right + offset.right; }
}
