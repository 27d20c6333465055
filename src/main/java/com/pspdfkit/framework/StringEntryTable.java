package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class StringEntryTable extends BaseTable {
  public StringEntryTable init(int _i, ByteBuffer _bb) {position = _i; buffer = _bb; return this; }

  /**
   * Returns null when the field is absent.
   */
  public String value() { int o = offset(4); return o != 0 ? string(o + position) : null; }
  public int index() { int o = offset(6); return o != 0 ? buffer.getInt(o + position) : 0; }

  /**
   * value goes in as an offset, so the string it points to must already be in the builder. index
   * is stored as an int.
   */
  public static int create(SerializationBuilder builder, int value, int index) {
    builder.startObject(2);
    builder.addInt(1, index);
    builder.addOffset(0, value);
    return builder.endObject();
  }
}
