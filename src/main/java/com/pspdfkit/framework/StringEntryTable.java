package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class StringEntryTable extends Table {
  public StringEntryTable init(int _i, ByteBuffer _bb) {__reset(_i, _bb); return this; }

  /**
   * Returns null when the field is absent.
   */
  public String value() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public int index() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  /**
   * value goes in as an offset, so the string it points to must already be in the builder. index
   * is stored as an int.
   */
  public static int create(FlatBufferBuilder builder, int value, int index) {
    builder.startTable(2);
    builder.addInt(1, index, 0);
    builder.addOffset(0, value, 0);
    return builder.endTable();
  }
}
