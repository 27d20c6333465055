package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class UintValueTable extends BaseStruct {
  public UintValueTable init(int _i, ByteBuffer _bb) {position = _i; buffer = _bb; return this; }

  /**
   * Masks the bits so the 4 bytes read as unsigned: a stored 0xFFFFFFFF gives 4294967295, not -1.
   */
  public long get() { return (long)(buffer.getInt(position + 0) & 0xFFFFFFFFL); }
}
