/*
 * Two-field table holding a short in slot 0 and an offset to a PageTable in slot 1. DocumentTable
 * exposes a vector of these through getPageInfo26.
 */
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class PageInfoTable extends Table {
  public PageInfoTable init(int _i, ByteBuffer _bb) {__reset(_i, _bb); return this; }

  public short getShort4() { int o = __offset(4); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  /**
   * Allocates a new PageTable on each call and follows the stored offset to it.
   */
  public PageTable getPageTable6() { PageTable obj = new PageTable(); int o = __offset(6); return o != 0 ? obj.init(__indirect(o + bb_pos), bb) : null; }

  public static void startPageInfoTable(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addShort0(FlatBufferBuilder builder, short item0) { builder.addShort(0, item0, 0); }
  public static void addInt1(FlatBufferBuilder builder, int item1) { builder.addOffset(1, item1, 0); }
  public static int endPageInfoTable(FlatBufferBuilder builder) { return builder.endTable(); }
}
