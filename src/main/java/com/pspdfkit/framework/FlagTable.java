package com.pspdfkit.framework;

public final class FlagTable extends BaseTable {
  public boolean getBoolean4() { int o = offset(4); return o != 0 ? 0!=buffer.get(o + position) : false; }
  public String getString6() { int o = offset(6); return o != 0 ? string(o + position) : null; }
  public long getLong8() { int o = offset(8); return o != 0 ? buffer.getLong(o + position) : 0L; }

  /**
   * Fields are added by size, largest first (8, 4, 1 and 1 bytes), so smaller values pack after
   * larger ones without alignment gaps. Slot 3 is always written as 0.
   */
  public static int createFlagTable(SerializationBuilder builder, boolean key, int index, long time) {
    builder.startObject(4);
    builder.addLong(2, time);
    builder.addOffset(1, index);
    builder.addByte(3, (byte) 0);
    builder.addBool(0, key, false);
    return builder.endObject();
  }
}
