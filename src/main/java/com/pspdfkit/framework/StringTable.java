package com.pspdfkit.framework;

public final class StringTable extends BaseTable {
  public String getString4() { int o = offset(4); return o != 0 ? string(o + position) : null; }

  /**
   * One slot: value is the offset of a string in slot 0. getString4 returns null when absent.
   */
  public static int createStringTable(SerializationBuilder builder, int value) {
    builder.startObject(1);
    builder.addOffset(0, value);
    return builder.endObject();
  }
}
