// PDF SDK stand-in: the engine record of a submit form action: URI (slot 0), field names (slot 1) and flags (slot 2).
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class SubmitFormActionTable extends Table {
    public SubmitFormActionTable init(int position, ByteBuffer buffer) { __reset(position, buffer); return this; }

    public String uri() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
    public StringEntryTable fieldName(int j) { int o = __offset(6); return o != 0 ? new StringEntryTable().init(__indirect(__vector(o) + j * 4), bb) : null; }
    public int fieldNameCount() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
    public long flags() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

    public static int create(FlatBufferBuilder builder, int uri, int fieldNames, long flags) {
        builder.startTable(3);
        builder.addLong(2, flags, 0L);
        builder.addOffset(1, fieldNames, 0);
        builder.addOffset(0, uri, 0);
        return builder.endTable();
    }

    public static int createFieldNamesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
        return builder.endVector();
    }
}
