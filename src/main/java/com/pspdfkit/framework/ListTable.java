/*
 * Table holding a vector of StringEntryTable entries in slot 0 and a hide flag in slot 1. To build
 * one, create the entries, collect their offsets with createVector, then pass that vector's offset
 * to create.
 */
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ListTable extends Table {
  /**
   * Allocates a new StringEntryTable on each call and follows the j-th 4-byte offset to it. j must
   * be below size().
   */
  public StringEntryTable get(int j) { StringEntryTable obj = new StringEntryTable(); int o = __offset(4); return o != 0 ? obj.init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int size() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  /**
   * An absent field reads as true. create also passes true as the default, so the writer
   * and reader agree.
   */
  public boolean shouldHide() { int o = __offset(6); return o != 0 ? 0!=bb.get(o + bb_pos) : true; }

  public static int create(FlatBufferBuilder builder, int key, boolean value) {
    builder.startTable(2);
    builder.addOffset(0, key, 0);
    builder.addBoolean(1, value, true);
    return builder.endTable();
  }

  public static int createVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
}
