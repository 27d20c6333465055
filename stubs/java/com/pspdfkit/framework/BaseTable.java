// PDF SDK stand-in: base of the engine's record readers (FlatBuffers table layout, little-endian).
package com.pspdfkit.framework;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class BaseTable {
    protected int position;
    protected ByteBuffer buffer;

    /** Offset of the field at vtable offset vtOff, relative to position; 0 when absent. */
    protected int offset(int vtOff) {
        int vtable = position - buffer.getInt(position);
        return vtOff < buffer.getShort(vtable) ? buffer.getShort(vtable + vtOff) : 0;
    }

    protected String string(int abs) {
        abs += buffer.getInt(abs);
        byte[] bytes = new byte[buffer.getInt(abs)];
        for (int i = 0; i < bytes.length; i++) bytes[i] = buffer.get(abs + 4 + i);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    protected int vector(int rel) { int o = rel + position; return o + buffer.getInt(o) + 4; }

    protected int vectorLength(int rel) { int o = rel + position; return buffer.getInt(o + buffer.getInt(o)); }

    protected int indirect(int abs) { return abs + buffer.getInt(abs); }

    protected BaseTable union(BaseTable table, int rel) {
        table.position = indirect(rel + position);
        table.buffer = buffer;
        return table;
    }
}
