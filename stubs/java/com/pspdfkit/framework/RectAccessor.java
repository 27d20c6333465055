// PDF SDK stand-in: inline rect struct reader (left, top, right, bottom floats).
package com.pspdfkit.framework;

import com.google.flatbuffers.Struct;

import java.nio.ByteBuffer;

public final class RectAccessor extends Struct {
    public RectAccessor init(int position, ByteBuffer buffer) { bb_pos = position; bb = buffer; return this; }
    public float left() { return bb.getFloat(bb_pos); }
    public float top() { return bb.getFloat(bb_pos + 4); }
    public float right() { return bb.getFloat(bb_pos + 8); }
    public float bottom() { return bb.getFloat(bb_pos + 12); }
}
