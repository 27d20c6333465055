// PDF SDK stand-in: reader of an annotation's content record (the PageTable layout: its kind in slot 0).
package com.pspdfkit.framework;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class ContentAccessor extends Table {
    public ContentAccessor init(int position, ByteBuffer buffer) { __reset(position, buffer); return this; }
    public short kind() { int o = __offset(4); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
}
