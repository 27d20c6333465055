package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class RectListTable extends BaseTable {
  /**
   * Unlike the other accessors, this init returns nothing, so calls to it cannot be chained.
   */
  public void init(int _i, ByteBuffer _bb) {position = _i; buffer = _bb; }

  /**
   * Elements are inline 12 bytes apart, so j = 2 starts 24 bytes into the vector. j is not
   * range-checked.
   */
  public PointTable getPoint4(PointTable obj, int j) { int o = offset(4); return o != 0 ? obj.init(vector(o) + j * 12, buffer) : null; }
  public int getPointLength4() { int o = offset(4); return o != 0 ? vectorLength(o) : 0; }

  public static void startRectListTable(SerializationBuilder builder) { builder.startObject(1); }
  public static void addInt0(SerializationBuilder builder, int item0) { builder.addOffset(0, item0); }
  /**
   * Starts a vector of item12 elements, each 12 bytes with 4-byte alignment.
   */
  public static void addStruct12(SerializationBuilder builder, int item12) { builder.startVector(12, item12, 4); }
  public static int endRectListTable(SerializationBuilder builder) { return builder.endObject(); }
}
