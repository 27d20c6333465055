package com.pspdfkit.framework;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Root accessor for a large serialized record. Getters return 0, false or null for absent fields.
 * Getters that take an accessor fill it in and return it, or return null.
 */
public final class DocumentTable extends BaseTable {
  /**
   * Sets little-endian order on the caller's buffer itself. The int at the current position is the
   * root offset relative to that position: position 8 and a stored 12 give a table at 20. The
   * buffer position is not advanced.
   */
  public static DocumentTable fromByteBuffer(ByteBuffer _bb) { DocumentTable _documentTable = new DocumentTable(); _bb.order(ByteOrder.LITTLE_ENDIAN); _documentTable.position = _bb.getInt(_bb.position()) + _bb.position(); _documentTable.buffer = _bb; return _documentTable; }

  public short getShort4() { int o = offset(4); return o != 0 ? buffer.getShort(o + position) : 0; }
  public int getInt6() { int o = offset(6); return o != 0 ? buffer.getInt(o + position) : 0; }
  public int getInt8() { int o = offset(8); return o != 0 ? buffer.getInt(o + position) : 0; }
  public long getLong10() { int o = offset(10); return o != 0 ? buffer.getLong(o + position) : 0L; }
  public String getString12() { int o = offset(12); return o != 0 ? string(o + position) : null; }
  /**
   * Rects are read inline at the field's own location without indirection, unlike table fields.
   */
  public RectAccessor getRect14(RectAccessor obj) { int o = offset(14); return o != 0 ? obj.init(o + position, buffer) : null; }
  public RectAccessor getRect16(RectAccessor obj) { int o = offset(16); return o != 0 ? obj.init(o + position, buffer) : null; }
  /**
   * Elements are stored inline 16 bytes apart, so j = 2 starts 32 bytes into the vector. j is not
   * range-checked.
   */
  public RectAccessor getRect18(RectAccessor obj, int j) { int o = offset(18); return o != 0 ? obj.init(vector(o) + j * 16, buffer) : null; }
  public int getRect18Length() { int o = offset(18); return o != 0 ? vectorLength(o) : 0; }
  /**
   * Elements are 8 bytes apart. On a missing field the passed object is discarded and null is
   * returned.
   */
  public PointAccessor getPoint20(PointAccessor obj, int j) { int o = offset(20); if (o != 0) { obj.init(vector(o) + j * 8, buffer); } else { obj = null; } return obj; }
  public int getPoint20Length() { int o = offset(20); return o != 0 ? vectorLength(o) : 0; }
  /**
   * Elements are 4-byte offsets to tables, followed through indirect. j is not range-checked.
   */
  public RectListTable getPointList22(RectListTable obj, int j) { int o = offset(22); if (o != 0) { obj.init(indirect(vector(o) + j * 4), buffer); } else { obj = null; } return obj; }
  public int getPointList22Length() { int o = offset(22); return o != 0 ? vectorLength(o) : 0; }
  public PageTable getPageTable24(PageTable obj) { int o = offset(24); return o != 0 ? obj.init(indirect(o + position), buffer) : null; }
  /**
   * Allocates a new PageInfoTable on every call, unlike the getters that take an object to reuse.
   */
  public PageInfoTable getPageInfo26(int j) { PageInfoTable obj = new PageInfoTable(); int o = offset(26); return o != 0 ? obj.init(indirect(vector(o) + j * 4), buffer) : null; }
  public int getPageInfo26Length() { int o = offset(26); return o != 0 ? vectorLength(o) : 0; }
  public String getString28() { int o = offset(28); return o != 0 ? string(o + position) : null; }
  public UintValueTable getColor30(UintValueTable obj) { int o = offset(30); return o != 0 ? obj.init(o + position, buffer) : null; }
  public UintValueTable getColor32(UintValueTable obj) { int o = offset(32); return o != 0 ? obj.init(o + position, buffer) : null; }
  public UintValueTable getColor34(UintValueTable obj) { int o = offset(34); return o != 0 ? obj.init(o + position, buffer) : null; }
  /**
   * Allocates its own accessor, whereas getColor30 to getColor34 fill the one passed in.
   */
  public UintValueTable getColor38() { UintValueTable obj = new UintValueTable(); int o = offset(38); return o != 0 ? obj.init(o + position, buffer) : null; }
  public float getFloat40() { int o = offset(40); return o != 0 ? buffer.getFloat(o + position) : 0; }
  public FloatAccessor getFloatAccessor42(FloatAccessor obj) { int o = offset(42); if (o != 0) { obj.init(o + position, buffer); } else { obj = null; } return obj; }
  public short getShort44() { int o = offset(44); return o != 0 ? buffer.getShort(o + position) : 0; }
  /**
   * Returns 0 both for a stored 0 and for an absent vector, so check getInt46Length first.
   */
  public int getInt46(int j) { int o = offset(46); return o != 0 ? buffer.getInt(vector(o) + j * 4) : 0; }
  public int getInt46Length() { int o = offset(46); return o != 0 ? vectorLength(o) : 0; }
  public short getShort48() { int o = offset(48); return o != 0 ? buffer.getShort(o + position) : 0; }
  public String getString58() { int o = offset(58); return o != 0 ? string(o + position) : null; }
  public float getFloat60() { int o = offset(60); return o != 0 ? buffer.getFloat(o + position) : 0; }
  public byte getByte64() { int o = offset(64); return o != 0 ? buffer.get(o + position) : 0; }
  public EdgeInsetAccessor getEdgeInsets70(EdgeInsetAccessor obj) { int o = offset(70); if (o != 0) { obj.init(o + position, buffer); } else { obj = null; } return obj; }
  /**
   * Elements are 2 bytes apart. An absent vector reads as 0.
   */
  public short getShort72(int j) { int o = offset(72); return o != 0 ? buffer.getShort(vector(o) + j * 2) : 0; }
  public int getShort72Length() { int o = offset(72); return o != 0 ? vectorLength(o) : 0; }
  public String getString82() { int o = offset(82); return o != 0 ? string(o + position) : null; }
  public String getString84() { int o = offset(84); return o != 0 ? string(o + position) : null; }
  public String getString86() { int o = offset(86); return o != 0 ? string(o + position) : null; }
  public String getString88() { int o = offset(88); return o != 0 ? string(o + position) : null; }
  public String getString90() { int o = offset(90); return o != 0 ? string(o + position) : null; }
  public String getString92() { int o = offset(92); return o != 0 ? string(o + position) : null; }
  public LongValueTable getLongValue94(LongValueTable obj) { int o = offset(94); return o != 0 ? obj.init(o + position, buffer) : null; }
  public LongValueTable getLongValue96(LongValueTable obj) { int o = offset(96); return o != 0 ? obj.init(o + position, buffer) : null; }
  public long getLong98() { int o = offset(98); return o != 0 ? buffer.getLong(o + position) : 0L; }
  public String getString100() { int o = offset(100); return o != 0 ? string(o + position) : null; }
  /**
   * The value is stored as one byte; any non-zero byte reads as true.
   */
  public boolean getBoolean104() { int o = offset(104); return o != 0 ? 0!=buffer.get(o + position) : false; }
  public byte getByte106() { int o = offset(106); return o != 0 ? buffer.get(o + position) : 0; }
  public boolean getBoolean108() { int o = offset(108); return o != 0 ? 0!=buffer.get(o + position) : false; }
  public String getString118() { int o = offset(118); return o != 0 ? string(o + position) : null; }
  public String getString120() { int o = offset(120); return o != 0 ? string(o + position) : null; }
  public int getInt122() { int o = offset(122); return o != 0 ? buffer.getInt(o + position) : 0; }
  public int getInt124() { int o = offset(124); return o != 0 ? buffer.getInt(o + position) : 0; }
  public String getString128() { int o = offset(128); return o != 0 ? string(o + position) : null; }
  public int getInt130() { int o = offset(130); return o != 0 ? buffer.getInt(o + position) : 0; }
  public short getShort132() { int o = offset(132); return o != 0 ? buffer.getShort(o + position) : 0; }

  /**
   * Opens an object with 70 field slots. Every add call must use a slot below 70 and come before
   * endDocumentTable.
   */
  public static void startDocumentTable(SerializationBuilder builder) { builder.startObject(70); }
  public static void addShort0(SerializationBuilder builder, short item0) { builder.addShort(0, item0); }
  public static void addOffset2(SerializationBuilder builder, int item2) { builder.addInt(2, item2); }
  public static void addInt4(SerializationBuilder builder, int item4) { builder.addOffset(4, item4); }
  public static void addUint5(SerializationBuilder builder, int item5) { builder.addStruct(5, item5, 0); }
  public static void addUint6(SerializationBuilder builder, int item6) { builder.addStruct(6, item6, 0); }
  public static void addInt7(SerializationBuilder builder, int item7) { builder.addOffset(7, item7); }
  /**
   * Starts a vector of item16 elements, each 16 bytes with 4-byte alignment. The elements then go
   * in from last to first.
   */
  public static void addStruct16(SerializationBuilder builder, int item16) { builder.startVector(16, item16, 4); }
  public static void addInt8(SerializationBuilder builder, int item8) { builder.addOffset(8, item8); }
  /**
   * Same as addStruct16, but with 8-byte elements.
   */
  public static void addStruct8(SerializationBuilder builder, int item8) { builder.startVector(8, item8, 4); }
  public static void addInt9(SerializationBuilder builder, int item9) { builder.addOffset(9, item9); }
  /**
   * Prepends from last to first so the stored order matches the array. An empty array gives an
   * empty vector.
   */
  public static int createIntVector(SerializationBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.prependInt(data[i]); return builder.endVector(); }
  public static void addInt10(SerializationBuilder builder, int item10) { builder.addOffset(10, item10); }
  public static void addInt11(SerializationBuilder builder, int item11) { builder.addOffset(11, item11); }
  public static int createIntVector2(SerializationBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.prependInt(data[i]); return builder.endVector(); }
  public static void addInt12(SerializationBuilder builder, int item12) { builder.addOffset(12, item12); }
  public static void addUint13(SerializationBuilder builder, int item13) { builder.addUint(13, item13); }
  public static void addUint14(SerializationBuilder builder, int item14) { builder.addUint(14, item14); }
  public static void addUint15(SerializationBuilder builder, int item15) { builder.addUint(15, item15); }
  public static void addUint17(SerializationBuilder builder, int item17) { builder.addUint(17, item17); }
  public static void addFloat18(SerializationBuilder builder, float item18) { builder.addFloat(18, item18); }
  public static void addUint19(SerializationBuilder builder, int item19) { builder.addUint(19, item19); }
  public static void addShort20(SerializationBuilder builder, short item20) { builder.addShort(20, item20); }
  public static void addInt21(SerializationBuilder builder, int item21) { builder.addOffset(21, item21); }
  /**
   * The values are offsets of objects that must already be written, prepended in reverse to keep
   * the array order.
   */
  public static int createOffsetVector(SerializationBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.prependOffset(data[i]); return builder.endVector(); }
  public static void addShort22(SerializationBuilder builder, short item22) { builder.addShort(22, item22); }
  public static void addInt27(SerializationBuilder builder, int item27) { builder.addOffset(27, item27); }
  public static void addFloat28(SerializationBuilder builder, float item28) { builder.addFloat(28, item28); }
  public static void addByte30(SerializationBuilder builder, byte item30) { builder.addByte(30, item30); }
  public static void addUint33(SerializationBuilder builder, int item33) { builder.addStruct(33, item33, 0); }
  public static void addInt34(SerializationBuilder builder, int item34) { builder.addOffset(34, item34); }
  /**
   * Elements are 2 bytes with 2-byte alignment, prepended in reverse.
   */
  public static int createShortVector(SerializationBuilder builder, short[] data) { builder.startVector(2, data.length, 2); for (int i = data.length - 1; i >= 0; i--) builder.prependShort(data[i]); return builder.endVector(); }
  public static void addInt39(SerializationBuilder builder, int item39) { builder.addOffset(39, item39); }
  public static void addInt40(SerializationBuilder builder, int item40) { builder.addOffset(40, item40); }
  public static void addInt41(SerializationBuilder builder, int item41) { builder.addOffset(41, item41); }
  public static void addInt42(SerializationBuilder builder, int item42) { builder.addOffset(42, item42); }
  public static void addInt43(SerializationBuilder builder, int item43) { builder.addOffset(43, item43); }
  public static void addInt44(SerializationBuilder builder, int item44) { builder.addOffset(44, item44); }
  public static void addUint45(SerializationBuilder builder, int item45) { builder.addStruct(45, item45, 0); }
  public static void addUint46(SerializationBuilder builder, int item46) { builder.addStruct(46, item46, 0); }
  public static void addLong47(SerializationBuilder builder, long item47) { builder.addLong(47, item47); }
  public static void addInt48(SerializationBuilder builder, int item48) { builder.addOffset(48, item48); }
  /**
   * false is passed as the default, matching the false that getBoolean returns for an absent
   * field.
   */
  public static void addBool50(SerializationBuilder builder, boolean item50) { builder.addBool(50, item50, false); }
  public static void addByte51(SerializationBuilder builder, byte item51) { builder.addByte(51, item51); }
  public static void addBool52(SerializationBuilder builder, boolean item52) { builder.addBool(52, item52, false); }
  public static void addInt62(SerializationBuilder builder, int item62) { builder.addOffset(62, item62); }
  public static void addOffset63(SerializationBuilder builder, int item63) { builder.addInt(63, item63); }
  public static void addShort64(SerializationBuilder builder, short item64) { builder.addShort(64, item64); }
  /**
   * Returns the offset of the finished table. It is only valid in this builder.
   */
  public static int endDocumentTable(SerializationBuilder builder) { return builder.endObject(); }
}
