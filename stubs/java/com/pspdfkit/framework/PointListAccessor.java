// PDF SDK stand-in: reader of one point list record (the RectListTable layout, 12-byte points).
package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class PointListAccessor extends BaseTable {
    public PointListAccessor init(int position, ByteBuffer buffer) { this.position = position; this.buffer = buffer; return this; }
    public PointItemAccessor points(PointItemAccessor obj, int j) { int o = offset(4); return o != 0 ? obj.init(vector(o) + j * 12, buffer) : null; }
    public int pointsLength() { int o = offset(4); return o != 0 ? vectorLength(o) : 0; }
}
