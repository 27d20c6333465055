package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class LongValueTable extends BaseStruct {
  public LongValueTable init(int _i, ByteBuffer _bb) {position = _i; buffer = _bb; return this; }

  public long get() { return buffer.getLong(position + 0); }

  public static int createLongValue(SerializationBuilder builder, long getter) {
    // Aligns to 8 and reserves 8 bytes so the long lands aligned. Returns the offset of the value.
    builder.prep(8, 8);
    builder.prependLong(getter);
    return builder.offset();
  }
}
