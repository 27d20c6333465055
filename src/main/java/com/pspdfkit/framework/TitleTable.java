package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TitleTable extends Table {
  public String getString4() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }

  /**
   * One slot: nodes is the offset of a string in slot 0. getString4 returns null when absent.
   */
  public static int createTitleTable(FlatBufferBuilder builder, int nodes) {
    builder.startTable(1);
    builder.addOffset(0, nodes, 0);
    return builder.endTable();
  }
}
