// PDF SDK stand-in: inline rect struct reader (left, top, right, bottom floats).
package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class RectAccessor extends BaseStruct {
    public RectAccessor init(int position, ByteBuffer buffer) { this.position = position; this.buffer = buffer; return this; }
    public float left() { return buffer.getFloat(position); }
    public float top() { return buffer.getFloat(position + 4); }
    public float right() { return buffer.getFloat(position + 8); }
    public float bottom() { return buffer.getFloat(position + 12); }
}
