package com.pspdfkit.framework;

import java.nio.ByteBuffer;

/**
 * Accessor for a small table. On the writing side it has two field slots, 0 and 1.
 */
public final class PageInfoTable extends BaseTable {
  public PageInfoTable init(int _i, ByteBuffer _bb) {position = _i; buffer = _bb; return this; }

  public short getShort4() { int o = offset(4); return o != 0 ? buffer.getShort(o + position) : 0; }
  /**
   * Allocates a new PageTable on each call. The field holds an offset to the page table, which is
   * followed through indirect. Returns null when the field is absent.
   */
  public PageTable getPageTable6() { PageTable obj = new PageTable(); int o = offset(6); return o != 0 ? obj.init(indirect(o + position), buffer) : null; }

  /**
   * Opens an object with 2 slots. addShort0 and addInt1 must come before endPageInfoTable.
   */
  public static void startPageInfoTable(SerializationBuilder builder) { builder.startObject(2); }
  public static void addShort0(SerializationBuilder builder, short item0) { builder.addShort(0, item0); }
  public static void addInt1(SerializationBuilder builder, int item1) { builder.addOffset(1, item1); }
  public static int endPageInfoTable(SerializationBuilder builder) { return builder.endObject(); }
}
