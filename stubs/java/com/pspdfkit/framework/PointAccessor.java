// PDF SDK stand-in: inline point struct reader (x, y floats).
package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class PointAccessor extends BaseStruct {
    public PointAccessor init(int position, ByteBuffer buffer) { this.position = position; this.buffer = buffer; return this; }
    public float x() { return buffer.getFloat(position); }
    public float y() { return buffer.getFloat(position + 4); }
}
