/*
 * Table with a single vector of fixed-size point elements in slot 0, reached through
 * DocumentTable.getLines.
 */
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class RectListTable extends Table {
  public void init(int _i, ByteBuffer _bb) {__reset(_i, _bb); }

  /**
   * Element j starts at the vector's first element plus 12 × j, the stride that startPointsVector
   * declares. The obj passed in is refilled and returned.
   */
  public PointTable getPoints(PointTable obj, int j) { int o = __offset(4); return o != 0 ? obj.init(__vector(o) + j * 12, bb) : null; }
  public int getPointsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }

  public static void startRectListTable(FlatBufferBuilder builder) { builder.startTable(1); }
  public static void addPoints(FlatBufferBuilder builder, int points) { builder.addOffset(0, points, 0); }
  /**
   * Starts a vector of numElems elements, each 12 bytes with 4-byte alignment.
   */
  public static void startPointsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(12, numElems, 4); }
  public static int endRectListTable(FlatBufferBuilder builder) { return builder.endTable(); }
}
