package com.pspdfkit.framework;

public final class NamedLongTable extends BaseTable {
  public String getString4() { int o = offset(4); return o != 0 ? string(o + position) : null; }
  public long getLong6() { int o = offset(6); return o != 0 ? buffer.getLong(o + position) : 0L; }

  /**
   * The long is added before the int, largest first. key goes to slot 0 as a string offset and value to
   * slot 1.
   */
  public static int createNamedLongTable(SerializationBuilder builder, int key, long value) {
    builder.startObject(2);
    builder.addLong(1, value);
    builder.addOffset(0, key);
    return builder.endObject();
  }
}
