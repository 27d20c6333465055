// PDF SDK stand-in: inline edge insets struct reader (top, left, bottom, right floats).
package com.pspdfkit.framework;

import com.google.flatbuffers.Struct;

import java.nio.ByteBuffer;

public final class EdgeInsetAccessor extends Struct {
    public EdgeInsetAccessor init(int position, ByteBuffer buffer) { bb_pos = position; bb = buffer; return this; }
    public float top() { return bb.getFloat(bb_pos); }
    public float left() { return bb.getFloat(bb_pos + 4); }
    public float bottom() { return bb.getFloat(bb_pos + 8); }
    public float right() { return bb.getFloat(bb_pos + 12); }
}
