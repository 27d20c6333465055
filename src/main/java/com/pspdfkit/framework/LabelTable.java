package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class LabelTable extends Table {
  public String getString4() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }

  /**
   * Two slots: name is the offset of a string in slot 0, and slot 1 is always written as short 0.
   */
  public static int createLabelTable(FlatBufferBuilder builder, int name) {
    builder.startTable(2);
    builder.addOffset(0, name, 0);
    builder.addShort(1, (short) 0, 0);
    return builder.endTable();
  }
}
