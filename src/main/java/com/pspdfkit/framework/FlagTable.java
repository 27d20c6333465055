/*
 * Three-field table holding a boolean in slot 0, a string offset in slot 1 and a long in slot 2,
 * each read by the matching getter.
 */
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class FlagTable extends Table {
  public boolean getBoolean4() { int o = __offset(4); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public String getString6() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public long getLong8() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

  /**
   * Fields are added largest first (long, offset, byte, boolean) to limit padding. The byte 0 for
   * slot 3 equals its default, so slot 3 is left out unless the builder forces defaults.
   */
  public static int createFlagTable(FlatBufferBuilder builder, boolean key, int index, long time) {
    builder.startTable(4);
    builder.addLong(2, time, 0L);
    builder.addOffset(1, index, 0);
    builder.addByte(3, (byte) 0, 0);
    builder.addBoolean(0, key, false);
    return builder.endTable();
  }
}
