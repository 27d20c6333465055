package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class StringEntryTable extends BaseTable {
  public StringEntryTable init(int _i, ByteBuffer _bb) {position = _i; buffer = _bb; return this; }

  /**
   * Returns null when the field is absent.
   */
  public String getString4() { int o = offset(4); return o != 0 ? string(o + position) : null; }
  public int getInt6() { int o = offset(6); return o != 0 ? buffer.getInt(o + position) : 0; }

  /**
   * Slots are added in the order 2, 1, 0. value goes in as an offset, so the object it points to
   * must already be in the builder. key is stored as an int.
   */
  public static int createStringEntry(SerializationBuilder builder, int key, int value) {
    builder.startObject(3);
    builder.addOffset(2, 0);
    builder.addOffset(1, value);
    builder.addInt(0, key);
    return builder.endObject();
  }
}
