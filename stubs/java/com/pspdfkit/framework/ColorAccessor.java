// PDF SDK stand-in: inline unsigned 32-bit colour struct reader.
package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class ColorAccessor extends BaseStruct {
    public ColorAccessor init(int position, ByteBuffer buffer) { this.position = position; this.buffer = buffer; return this; }
    public long get() { return buffer.getInt(position) & 0xFFFFFFFFL; }
}
