// PDF SDK stand-in: inline point struct reader of a point list (x, y floats).
package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class PointItemAccessor extends BaseStruct {
    public PointItemAccessor init(int position, ByteBuffer buffer) { this.position = position; this.buffer = buffer; return this; }
    public float x() { return buffer.getFloat(position); }
    public float y() { return buffer.getFloat(position + 4); }
}
