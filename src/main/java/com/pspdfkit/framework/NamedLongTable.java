package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class NamedLongTable extends Table {
  public String getString4() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public long getLong6() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

  /**
   * The long is added before the int, largest first. key goes to slot 0 as a string offset and value to
   * slot 1.
   */
  public static int createNamedLongTable(FlatBufferBuilder builder, int key, long value) {
    builder.startTable(2);
    builder.addLong(1, value, 0L);
    builder.addOffset(0, key, 0);
    return builder.endTable();
  }
}
