package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class StringTable extends Table {
  public String getString4() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }

  /**
   * One slot: value is the offset of a string in slot 0. getString4 returns null when absent.
   */
  public static int createStringTable(FlatBufferBuilder builder, int value) {
    builder.startTable(1);
    builder.addOffset(0, value, 0);
    return builder.endTable();
  }
}
