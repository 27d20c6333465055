// PDF SDK stand-in: inline edge insets struct reader (top, left, bottom, right floats).
package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class EdgeInsetAccessor extends BaseStruct {
    public EdgeInsetAccessor init(int position, ByteBuffer buffer) { this.position = position; this.buffer = buffer; return this; }
    public float top() { return buffer.getFloat(position); }
    public float left() { return buffer.getFloat(position + 4); }
    public float bottom() { return buffer.getFloat(position + 8); }
    public float right() { return buffer.getFloat(position + 12); }
}
