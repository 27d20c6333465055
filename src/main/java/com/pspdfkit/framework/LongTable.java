/*
 * Single-slot table holding one long. A key of 0 equals the default, so it is left out and reads
 * back as 0 through getLong4.
 */
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class LongTable extends Table {

  public long getLong4() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

  public static int createLongTable(FlatBufferBuilder builder, long key) {
    builder.startTable(1);
    builder.addLong(0, key, 0L);
    return builder.endTable();
  }
}
