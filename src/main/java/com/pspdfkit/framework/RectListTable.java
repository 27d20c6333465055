package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class RectListTable extends Table {
  /**
   * Unlike the other accessors, this init returns nothing, so calls to it cannot be chained.
   */
  public void init(int _i, ByteBuffer _bb) {__reset(_i, _bb); }

  /**
   * Elements are inline 12 bytes apart, so j = 2 starts 24 bytes into the vector. j is not
   * range-checked.
   */
  public PointTable getPoint4(PointTable obj, int j) { int o = __offset(4); return o != 0 ? obj.init(__vector(o) + j * 12, bb) : null; }
  public int getPointLength4() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }

  public static void startRectListTable(FlatBufferBuilder builder) { builder.startTable(1); }
  public static void addInt0(FlatBufferBuilder builder, int item0) { builder.addOffset(0, item0, 0); }
  /**
   * Starts a vector of item12 elements, each 12 bytes with 4-byte alignment.
   */
  public static void addStruct12(FlatBufferBuilder builder, int item12) { builder.startVector(12, item12, 4); }
  public static int endRectListTable(FlatBufferBuilder builder) { return builder.endTable(); }
}
