// PDF SDK stand-in: inline date struct reader (milliseconds since the epoch, a long).
package com.pspdfkit.framework;

import com.google.flatbuffers.Struct;

import java.nio.ByteBuffer;

public final class DateAccessor extends Struct {
    public DateAccessor init(int position, ByteBuffer buffer) { bb_pos = position; bb = buffer; return this; }
    public long get() { return bb.getLong(bb_pos); }
}
