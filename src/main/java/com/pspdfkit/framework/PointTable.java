/*
 * Struct of two floats, x at byte 0 and y at byte 4, read in place from the buffer.
 */
package com.pspdfkit.framework;

import com.google.flatbuffers.Struct;

import java.nio.ByteBuffer;

public final class PointTable extends Struct {
  public PointTable init(int _i, ByteBuffer _bb) {bb_pos = _i; bb = _bb; return this; }

  public float getX() { return bb.getFloat(bb_pos + 0); }
  public float getY() { return bb.getFloat(bb_pos + 4); }
}
