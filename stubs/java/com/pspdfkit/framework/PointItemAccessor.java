// PDF SDK stand-in: inline point struct reader of a point list (x, y floats).
package com.pspdfkit.framework;

import com.google.flatbuffers.Struct;

import java.nio.ByteBuffer;

public final class PointItemAccessor extends Struct {
    public PointItemAccessor init(int position, ByteBuffer buffer) { bb_pos = position; bb = buffer; return this; }
    public float x() { return bb.getFloat(bb_pos); }
    public float y() { return bb.getFloat(bb_pos + 4); }
}
