// PDF SDK stand-in: inline float struct reader.
package com.pspdfkit.framework;

import com.google.flatbuffers.Struct;

import java.nio.ByteBuffer;

public final class FloatAccessor extends Struct {
    public FloatAccessor init(int position, ByteBuffer buffer) { bb_pos = position; bb = buffer; return this; }
    public float get() { return bb.getFloat(bb_pos); }
}
