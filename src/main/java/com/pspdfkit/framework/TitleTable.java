package com.pspdfkit.framework;

public final class TitleTable extends BaseTable {
  public String getString4() { int o = offset(4); return o != 0 ? string(o + position) : null; }

  /**
   * One slot: nodes is the offset of a string in slot 0. getString4 returns null when absent.
   */
  public static int createTitleTable(SerializationBuilder builder, int nodes) {
    builder.startObject(1);
    builder.addOffset(0, nodes);
    return builder.endObject();
  }
}
