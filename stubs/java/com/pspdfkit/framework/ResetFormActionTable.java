// PDF SDK stand-in: the engine record of a reset form action: field names (slot 0) and flags (slot 1).
package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class ResetFormActionTable extends BaseTable {
    public ResetFormActionTable init(int position, ByteBuffer buffer) { this.position = position; this.buffer = buffer; return this; }

    public StringEntryTable fieldName(int j) { int o = offset(4); return o != 0 ? new StringEntryTable().init(indirect(vector(o) + j * 4), buffer) : null; }
    public int fieldNameCount() { int o = offset(4); return o != 0 ? vectorLength(o) : 0; }
    public long flags() { int o = offset(6); return o != 0 ? buffer.getLong(o + position) : 0L; }

    public static int create(SerializationBuilder builder, int fieldNames, long flags) {
        builder.startObject(2);
        builder.addLong(1, flags);
        builder.addOffset(0, fieldNames);
        return builder.endObject();
    }

    public static int createFieldNamesVector(SerializationBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.prependOffset(data[i]);
        return builder.endVector();
    }
}
