// PDF SDK stand-in: inline float struct reader.
package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class FloatAccessor extends BaseStruct {
    public FloatAccessor init(int position, ByteBuffer buffer) { this.position = position; this.buffer = buffer; return this; }
    public float get() { return buffer.getFloat(position); }
}
