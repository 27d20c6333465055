/*
 * Reads and builds one FlatBuffers table whose fields mix scalars, strings, inline structs,
 * vectors of structs and vectors of subtables. Reading starts at fromByteBuffer, which locates the
 * root table. Each getter then looks up its field through the table's vtable and falls back to 0,
 * false or null when the field is absent. Some accessor getters refill an object the caller passes
 * in, so a loop can reuse one instance, while others allocate a new one. Building goes
 * startDocumentTable, then the add calls, then endDocumentTable. Strings, vectors and subtables
 * must be finished before startDocumentTable because the builder cannot nest objects.
 */
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class DocumentTable extends Table {
  /**
   * Switches the passed buffer itself to little-endian, the order FlatBuffers data uses. It then
   * reads the 32-bit root offset at the buffer's position and adds that position to get the table
   * start. For example, position 0 holding 12 puts the table at byte 12. The absolute read leaves
   * the buffer's position unchanged.
   */
  public static DocumentTable fromByteBuffer(ByteBuffer _bb) { DocumentTable _documentTable = new DocumentTable(); _bb.order(ByteOrder.LITTLE_ENDIAN); _documentTable.__reset(_bb.getInt(_bb.position()) + _bb.position(), _bb); return _documentTable; }

  /**
   * The argument to __offset is the field's vtable entry, 4 + 2 × slot, so offset 4 is slot 0 and
   * offset 18 is slot 7, the slot addRects writes. A zero result means the vtable has no entry for
   * the field. Fields equal to their default are also left out when written, so an unset field and
   * a written 0 read back the same.
   */
  public short getType() { int o = __offset(4); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public int getFlags() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int getPageIndex() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public long getObjectNumber() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String getName() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Structs sit inline in the table, so the accessor is pointed straight at o + bb_pos. In
   * getPageTable24, by contrast, the field holds an offset that __indirect follows to a separate
   * table.
   */
  public RectAccessor getRect14(RectAccessor obj) { int o = __offset(14); return o != 0 ? obj.init(o + bb_pos, bb) : null; }
  public RectAccessor getRect16(RectAccessor obj) { int o = __offset(16); return o != 0 ? obj.init(o + bb_pos, bb) : null; }
  /**
   * __vector gives the position of the first element, and each rect takes 16 bytes. Element j
   * therefore starts at that position plus 16 × j, for example plus 32 for j = 2. Callers must
   * keep j below getRectsLength.
   */
  public RectAccessor getRects(RectAccessor obj, int j) { int o = __offset(18); return o != 0 ? obj.init(__vector(o) + j * 16, bb) : null; }
  public int getRectsLength() { int o = __offset(18); return o != 0 ? __vector_len(o) : 0; }
  /**
   * Points use 8-byte elements, matching startPointsVector. The obj passed in is refilled and
   * returned, or null is returned when the field is absent.
   */
  public PointAccessor getPoints(PointAccessor obj, int j) { int o = __offset(20); if (o != 0) { obj.init(__vector(o) + j * 8, bb); } else { obj = null; } return obj; }
  public int getPointsLength() { int o = __offset(20); return o != 0 ? __vector_len(o) : 0; }
  /**
   * Vector entries are 4-byte offsets to separate RectListTable tables, resolved with __indirect.
   * RectListTable.init returns nothing, which is why obj is refilled in one statement and returned
   * in another.
   */
  public RectListTable getLines(RectListTable obj, int j) { int o = __offset(22); if (o != 0) { obj.init(__indirect(__vector(o) + j * 4), bb); } else { obj = null; } return obj; }
  public int getLinesLength() { int o = __offset(22); return o != 0 ? __vector_len(o) : 0; }
  public PageTable getPageTable24(PageTable obj) { int o = __offset(24); return o != 0 ? obj.init(__indirect(o + bb_pos), bb) : null; }
  /**
   * A new PageInfoTable is allocated on every call, unlike the getters that refill the obj passed
   * in.
   */
  public PageInfoTable getPageInfo26(int j) { PageInfoTable obj = new PageInfoTable(); int o = __offset(26); return o != 0 ? obj.init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int getPageInfo26Length() { int o = __offset(26); return o != 0 ? __vector_len(o) : 0; }
  public String getContents() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
  public UintValueTable getColor(UintValueTable obj) { int o = __offset(30); return o != 0 ? obj.init(o + bb_pos, bb) : null; }
  public UintValueTable getColor32(UintValueTable obj) { int o = __offset(32); return o != 0 ? obj.init(o + bb_pos, bb) : null; }
  public UintValueTable getColor34(UintValueTable obj) { int o = __offset(34); return o != 0 ? obj.init(o + bb_pos, bb) : null; }
  /**
   * Allocates its own accessor, whereas getColor, getColor32 and getColor34 fill the one passed in.
   */
  public UintValueTable getColor38() { UintValueTable obj = new UintValueTable(); int o = __offset(38); return o != 0 ? obj.init(o + bb_pos, bb) : null; }
  public float getTextSize() { int o = __offset(40); return o != 0 ? bb.getFloat(o + bb_pos) : 0; }
  public FloatAccessor getFloatAccessor42(FloatAccessor obj) { int o = __offset(42); if (o != 0) { obj.init(o + bb_pos, bb); } else { obj = null; } return obj; }
  public short getShort44() { int o = __offset(44); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  /**
   * Reads the j-th 4-byte int of the vector in slot 21 (vtable offset 46). Callers must keep j
   * below getInt46Length.
   */
  public int getInt46(int j) { int o = __offset(46); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  public int getInt46Length() { int o = __offset(46); return o != 0 ? __vector_len(o) : 0; }
  public short getShort48() { int o = __offset(48); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public String getString58() { int o = __offset(58); return o != 0 ? __string(o + bb_pos) : null; }
  public float getBorderWidth() { int o = __offset(60); return o != 0 ? bb.getFloat(o + bb_pos) : 0; }
  public byte getIntent() { int o = __offset(64); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public EdgeInsetAccessor getEdgeInsets70(EdgeInsetAccessor obj) { int o = __offset(70); if (o != 0) { obj.init(o + bb_pos, bb); } else { obj = null; } return obj; }
  public short getShort72(int j) { int o = __offset(72); return o != 0 ? bb.getShort(__vector(o) + j * 2) : 0; }
  public int getShort72Length() { int o = __offset(72); return o != 0 ? __vector_len(o) : 0; }
  public String getString82() { int o = __offset(82); return o != 0 ? __string(o + bb_pos) : null; }
  public String getHighlightedText() { int o = __offset(84); return o != 0 ? __string(o + bb_pos) : null; }
  public String getInReplyTo() { int o = __offset(86); return o != 0 ? __string(o + bb_pos) : null; }
  public String getString88() { int o = __offset(88); return o != 0 ? __string(o + bb_pos) : null; }
  public String getString90() { int o = __offset(90); return o != 0 ? __string(o + bb_pos) : null; }
  public String getFontName() { int o = __offset(92); return o != 0 ? __string(o + bb_pos) : null; }
  public LongValueTable getLongValue94(LongValueTable obj) { int o = __offset(94); return o != 0 ? obj.init(o + bb_pos, bb) : null; }
  public LongValueTable getLongValue96(LongValueTable obj) { int o = __offset(96); return o != 0 ? obj.init(o + bb_pos, bb) : null; }
  public long getLong98() { int o = __offset(98); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String getIconName() { int o = __offset(100); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Any nonzero byte reads as true.
   */
  public boolean getBoolean104() { int o = __offset(104); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public byte getByte106() { int o = __offset(106); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public boolean getBoolean108() { int o = __offset(108); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public String getSubject() { int o = __offset(118); return o != 0 ? __string(o + bb_pos) : null; }
  public String getString120() { int o = __offset(120); return o != 0 ? __string(o + bb_pos) : null; }
  public int getInt122() { int o = __offset(122); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int getInt124() { int o = __offset(124); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String getString128() { int o = __offset(128); return o != 0 ? __string(o + bb_pos) : null; }
  public int getInt130() { int o = __offset(130); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public short getShort132() { int o = __offset(132); return o != 0 ? bb.getShort(o + bb_pos) : 0; }

  /**
   * Opens a table with 70 slots, numbered 0 through 69; the highest slot any getter reads is 64
   * (offset 132). Every add call must come between this call and endDocumentTable.
   */
  public static void startDocumentTable(FlatBufferBuilder builder) { builder.startTable(70); }
  /**
   * Scalar adds take the field's default as their last argument. The builder leaves the field out
   * when the value equals that default, and the getter then returns the same default through its
   * zero-offset branch.
   */
  public static void addType(FlatBufferBuilder builder, short type) { builder.addShort(0, type, 0); }
  public static void addPageIndex(FlatBufferBuilder builder, int pageIndex) { builder.addInt(2, pageIndex, 0); }
  /**
   * name is the builder offset of a string created before startDocumentTable. addOffset stores it
   * relative to the field's own position, which is the link __string follows back to the string.
   */
  public static void addName(FlatBufferBuilder builder, int name) { builder.addOffset(4, name, 0); }
  /**
   * Structs are stored inline, so addStruct expects the struct to have been written to the builder
   * immediately before this call. An offset of 0, the default, leaves the field out.
   */
  public static void addUint5(FlatBufferBuilder builder, int item5) { builder.addStruct(5, item5, 0); }
  public static void addUint6(FlatBufferBuilder builder, int item6) { builder.addStruct(6, item6, 0); }
  public static void addRects(FlatBufferBuilder builder, int rects) { builder.addOffset(7, rects, 0); }
  /**
   * Starts a vector of numElems elements, each 16 bytes with 4-byte alignment. The elements then go
   * in from last to first.
   */
  public static void startRectsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(16, numElems, 4); }
  public static void addPoints(FlatBufferBuilder builder, int points) { builder.addOffset(8, points, 0); }
  /**
   * Same as startRectsVector, but with 8-byte elements.
   */
  public static void startPointsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(8, numElems, 4); }
  public static void addLines(FlatBufferBuilder builder, int lines) { builder.addOffset(9, lines, 0); }
  /**
   * The builder grows from the end of its buffer toward the start, so elements are added from last
   * to first and come out in array order. The returned value is the vector's offset, to be passed
   * to an add call. An empty array gives a vector of length 0.
   */
  public static int createIntVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addInt10(FlatBufferBuilder builder, int item10) { builder.addOffset(10, item10, 0); }
  public static void addInt11(FlatBufferBuilder builder, int item11) { builder.addOffset(11, item11, 0); }
  public static int createIntVector2(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addContents(FlatBufferBuilder builder, int contents) { builder.addOffset(12, contents, 0); }
  public static void addColor(FlatBufferBuilder builder, int color) { builder.addInt(13, color, 0); }
  public static void addUint14(FlatBufferBuilder builder, int item14) { builder.addInt(14, item14, 0); }
  public static void addUint15(FlatBufferBuilder builder, int item15) { builder.addInt(15, item15, 0); }
  public static void addUint17(FlatBufferBuilder builder, int item17) { builder.addInt(17, item17, 0); }
  public static void addFloat18(FlatBufferBuilder builder, float item18) { builder.addFloat(18, item18, 0.0f); }
  public static void addUint19(FlatBufferBuilder builder, int item19) { builder.addInt(19, item19, 0); }
  public static void addShort20(FlatBufferBuilder builder, short item20) { builder.addShort(20, item20, 0); }
  public static void addInt21(FlatBufferBuilder builder, int item21) { builder.addOffset(21, item21, 0); }
  /**
   * Works like createIntVector, but each element is stored as an offset relative to its own
   * position. This turns the builder offsets of finished tables into the entries that getLines and
   * getPageInfo26 resolve through __indirect.
   */
  public static int createOffsetVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addShort22(FlatBufferBuilder builder, short item22) { builder.addShort(22, item22, 0); }
  public static void addInt27(FlatBufferBuilder builder, int item27) { builder.addOffset(27, item27, 0); }
  public static void addBorderWidth(FlatBufferBuilder builder, float borderWidth) { builder.addFloat(28, borderWidth, 0.0f); }
  public static void addByte30(FlatBufferBuilder builder, byte item30) { builder.addByte(30, item30, 0); }
  public static void addUint33(FlatBufferBuilder builder, int item33) { builder.addStruct(33, item33, 0); }
  public static void addInt34(FlatBufferBuilder builder, int item34) { builder.addOffset(34, item34, 0); }
  public static int createShortVector(FlatBufferBuilder builder, short[] data) { builder.startVector(2, data.length, 2); for (int i = data.length - 1; i >= 0; i--) builder.addShort(data[i]); return builder.endVector(); }
  public static void addInt39(FlatBufferBuilder builder, int item39) { builder.addOffset(39, item39, 0); }
  public static void addInt40(FlatBufferBuilder builder, int item40) { builder.addOffset(40, item40, 0); }
  public static void addInt41(FlatBufferBuilder builder, int item41) { builder.addOffset(41, item41, 0); }
  public static void addInt42(FlatBufferBuilder builder, int item42) { builder.addOffset(42, item42, 0); }
  public static void addInt43(FlatBufferBuilder builder, int item43) { builder.addOffset(43, item43, 0); }
  public static void addInt44(FlatBufferBuilder builder, int item44) { builder.addOffset(44, item44, 0); }
  public static void addUint45(FlatBufferBuilder builder, int item45) { builder.addStruct(45, item45, 0); }
  public static void addUint46(FlatBufferBuilder builder, int item46) { builder.addStruct(46, item46, 0); }
  public static void addLong47(FlatBufferBuilder builder, long item47) { builder.addLong(47, item47, 0L); }
  public static void addInt48(FlatBufferBuilder builder, int item48) { builder.addOffset(48, item48, 0); }
  /**
   * A false value equals the default, so it is left out and reads back as false.
   */
  public static void addBool50(FlatBufferBuilder builder, boolean item50) { builder.addBoolean(50, item50, false); }
  public static void addByte51(FlatBufferBuilder builder, byte item51) { builder.addByte(51, item51, 0); }
  public static void addBool52(FlatBufferBuilder builder, boolean item52) { builder.addBoolean(52, item52, false); }
  public static void addInt62(FlatBufferBuilder builder, int item62) { builder.addOffset(62, item62, 0); }
  public static void addOffset63(FlatBufferBuilder builder, int item63) { builder.addInt(63, item63, 0); }
  public static void addShort64(FlatBufferBuilder builder, short item64) { builder.addShort(64, item64, 0); }
  /**
   * Closes the table and returns its offset. For fromByteBuffer to find the table, the builder
   * must be finished with this offset as root, which writes the leading root offset that method
   * reads.
   */
  public static int endDocumentTable(FlatBufferBuilder builder) { return builder.endTable(); }
}
