package com.pspdfkit.framework;

public final class LongTable extends BaseTable {

  public long getLong4() { int o = offset(4); return o != 0 ? buffer.getLong(o + position) : 0L; }

  /**
   * One slot: key is stored as a long in slot 0. getLong4 reads 0 when it is absent.
   */
  public static int createLongTable(SerializationBuilder builder, long key) {
    builder.startObject(1);
    builder.addLong(0, key);
    return builder.endObject();
  }
}
