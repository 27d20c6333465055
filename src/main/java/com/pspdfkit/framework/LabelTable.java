package com.pspdfkit.framework;

public final class LabelTable extends BaseTable {
  public String getString4() { int o = offset(4); return o != 0 ? string(o + position) : null; }

  /**
   * Two slots: name is the offset of a string in slot 0, and slot 1 is always written as short 0.
   */
  public static int createLabelTable(SerializationBuilder builder, int name) {
    builder.startObject(2);
    builder.addOffset(0, name);
    builder.addShort(1, (short) 0);
    return builder.endObject();
  }
}
