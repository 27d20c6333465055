// PDF SDK stand-in: inline unsigned 32-bit colour struct reader.
package com.pspdfkit.framework;

import com.google.flatbuffers.Struct;

import java.nio.ByteBuffer;

public final class ColorAccessor extends Struct {
    public ColorAccessor init(int position, ByteBuffer buffer) { bb_pos = position; bb = buffer; return this; }
    public long get() { return bb.getInt(bb_pos) & 0xFFFFFFFFL; }
}
