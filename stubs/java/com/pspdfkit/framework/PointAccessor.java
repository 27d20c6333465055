// PDF SDK stand-in: inline point struct reader (x, y floats).
package com.pspdfkit.framework;

import com.google.flatbuffers.Struct;

import java.nio.ByteBuffer;

public final class PointAccessor extends Struct {
    public PointAccessor init(int position, ByteBuffer buffer) { bb_pos = position; bb = buffer; return this; }
    public float x() { return bb.getFloat(bb_pos); }
    public float y() { return bb.getFloat(bb_pos + 4); }
}
