package com.pspdfkit.framework;

import java.nio.ByteBuffer;

/**
 * Read-only accessor over a table in a shared ByteBuffer, starting at position. Every getter
 * returns 0 or null when its field is absent, which offset reports as 0.
 */
public final class PageTable extends BaseTable {
  public PageTable init(int _i, ByteBuffer _bb) {position = _i; buffer = _bb; return this; }

  public short getShort4() { int o = offset(4); return o != 0 ? buffer.getShort(o + position) : 0; }
  public BaseTable getTable6(BaseTable obj) { int o = offset(10); return o != 0 ? union(obj, o) : null; }
  /**
   * Each element is a 4-byte offset to another table, followed through indirect. j is not
   * range-checked, so callers must keep 0 <= j < getItemCount12().
   */
  public PageTable getItem12(int j) { PageTable obj = new PageTable(); int o = offset(12); return o != 0 ? obj.init(indirect(vector(o) + j * 4), buffer) : null; }
  public int getItemCount12() { int o = offset(12); return o != 0 ? vectorLength(o) : 0; }

  /**
   * Opens an object with 5 field slots. The add calls must come before endPageTable and use slots
   * below 5.
   */
  public static void startPageTable(SerializationBuilder builder) { builder.startObject(5); }
  public static void addShort0(SerializationBuilder builder, short item0) { builder.addShort(0, item0); }
  public static void addInt3(SerializationBuilder builder, int item3) { builder.addOffset(3, item3); }
  public static void addInt4(SerializationBuilder builder, int item4) { builder.addOffset(4, item4); }
  /**
   * Elements are prepended from last to first so they end up in array order. Each element is 4
   * bytes with 4-byte alignment, and an empty array gives an empty vector.
   */
  public static int createIntVector(SerializationBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.prependOffset(data[i]); return builder.endVector(); }
  public static int endPageTable(SerializationBuilder builder) { return builder.endObject(); }
}
