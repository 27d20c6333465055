/*
 * Table that can nest: slot 4 holds a vector of child PageTables, so pages form a tree walked with
 * getItem12 and getItemCount12. Slot 3, read at vtable offset 10, holds a union value whose
 * concrete table type the caller chooses by the obj it passes. Build the children first, gather
 * their offsets with createIntVector, then call startPageTable, the adds and endPageTable.
 */
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class PageTable extends Table {
  public PageTable init(int _i, ByteBuffer _bb) {__reset(_i, _bb); return this; }

  public short getShort4() { int o = __offset(4); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  /**
   * __union repositions obj onto the table the union field points to and returns it. When the
   * field is absent, null is returned instead.
   */
  public Table getTable6(Table obj) { int o = __offset(10); return o != 0 ? __union(obj, o + bb_pos) : null; }
  public PageTable getItem12(int j) { PageTable obj = new PageTable(); int o = __offset(12); return o != 0 ? obj.init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int getItemCount12() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }

  public static void startPageTable(FlatBufferBuilder builder) { builder.startTable(5); }
  public static void addShort0(FlatBufferBuilder builder, short item0) { builder.addShort(0, item0, 0); }
  public static void addInt3(FlatBufferBuilder builder, int item3) { builder.addOffset(3, item3, 0); }
  public static void addInt4(FlatBufferBuilder builder, int item4) { builder.addOffset(4, item4, 0); }
  public static int createIntVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int endPageTable(FlatBufferBuilder builder) { return builder.endTable(); }
}
