// PDF SDK stand-in: reader of one point list record (the RectListTable layout, 12-byte points).
package com.pspdfkit.framework;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class PointListAccessor extends Table {
    public PointListAccessor init(int position, ByteBuffer buffer) { __reset(position, buffer); return this; }
    public PointItemAccessor points(PointItemAccessor obj, int j) { int o = __offset(4); return o != 0 ? obj.init(__vector(o) + j * 12, bb) : null; }
    public int pointsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}
