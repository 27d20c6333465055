// PDF SDK stand-in: reader of an annotation's content record (the PageTable layout: its kind in slot 0).
package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class ContentAccessor extends BaseTable {
    public ContentAccessor init(int position, ByteBuffer buffer) { this.position = position; this.buffer = buffer; return this; }
    public short kind() { int o = offset(4); return o != 0 ? buffer.getShort(o + position) : 0; }
}
