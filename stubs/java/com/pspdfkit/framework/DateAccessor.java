// PDF SDK stand-in: inline date struct reader (milliseconds since the epoch, a long).
package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class DateAccessor extends BaseStruct {
    public DateAccessor init(int position, ByteBuffer buffer) { this.position = position; this.buffer = buffer; return this; }
    public long get() { return buffer.getLong(position); }
}
