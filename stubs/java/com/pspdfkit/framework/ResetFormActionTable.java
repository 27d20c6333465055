// PDF SDK stand-in: the engine record of a reset form action: field names (slot 0) and flags (slot 1).
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class ResetFormActionTable extends Table {
    public ResetFormActionTable init(int position, ByteBuffer buffer) { __reset(position, buffer); return this; }

    public StringEntryTable fieldName(int j) { int o = __offset(4); return o != 0 ? new StringEntryTable().init(__indirect(__vector(o) + j * 4), bb) : null; }
    public int fieldNameCount() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
    public long flags() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

    public static int create(FlatBufferBuilder builder, int fieldNames, long flags) {
        builder.startTable(2);
        builder.addLong(1, flags, 0L);
        builder.addOffset(0, fieldNames, 0);
        return builder.endTable();
    }

    public static int createFieldNamesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
        return builder.endVector();
    }
}
