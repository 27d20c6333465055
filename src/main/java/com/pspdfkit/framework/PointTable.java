package com.pspdfkit.framework;

import java.nio.ByteBuffer;

/**
 * Struct of two floats with no field table, so there are no defaults. x is at byte 0 and y at byte
 * 4.
 */
public final class PointTable extends BaseStruct {
  public PointTable init(int _i, ByteBuffer _bb) {position = _i; buffer = _bb; return this; }

  public float getX() { return buffer.getFloat(position + 0); }
  public float getY() { return buffer.getFloat(position + 4); }
}
