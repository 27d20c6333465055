package com.pspdfkit.framework;

public final class ListTable extends BaseTable {
  /**
   * Allocates a new StringEntryTable per call. Each element is a 4-byte offset followed through
   * indirect, and j is not range-checked.
   */
  public StringEntryTable get(int j) { StringEntryTable obj = new StringEntryTable(); int o = offset(4); return o != 0 ? obj.init(indirect(vector(o) + j * 4), buffer) : null; }
  public int size() { int o = offset(4); return o != 0 ? vectorLength(o) : 0; }
  /**
   * An absent field reads as true. create also passes true as the default, so the writer
   * and reader agree.
   */
  public boolean shouldHide() { int o = offset(6); return o != 0 ? 0!=buffer.get(o + position) : true; }

  public static int create(SerializationBuilder builder, int key, boolean value) {
    builder.startObject(2);
    builder.addOffset(0, key);
    builder.addBool(1, value, true);
    return builder.endObject();
  }

  /**
   * Prepends from last to first so the stored order matches the array. An empty array gives an
   * empty vector.
   */
  public static int createVector(SerializationBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.prependOffset(data[i]); return builder.endVector(); }
}
