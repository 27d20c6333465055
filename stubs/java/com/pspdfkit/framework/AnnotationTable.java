// PDF SDK stand-in: an annotation property record read under property names (the DocumentTable layout).
package com.pspdfkit.framework;

import com.google.flatbuffers.Table;

public final class AnnotationTable extends Table {
    private String stringAt(int vt) { int o = __offset(vt); return o != 0 ? __string(o + bb_pos) : null; }
    private int intAt(int vt) { int o = __offset(vt); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
    private short shortAt(int vt) { int o = __offset(vt); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
    private byte byteAt(int vt) { int o = __offset(vt); return o != 0 ? bb.get(o + bb_pos) : 0; }
    private float floatAt(int vt) { int o = __offset(vt); return o != 0 ? bb.getFloat(o + bb_pos) : 0; }
    private long longAt(int vt) { int o = __offset(vt); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
    private boolean boolAt(int vt) { int o = __offset(vt); return o != 0 && bb.get(o + bb_pos) != 0; }

    public short type() { return shortAt(4); }
    public int flags() { return intAt(6); }
    public int property5() { return intAt(8); }
    public long property0() { return longAt(10); }
    public String property1() { return stringAt(12); }
    public String property2() { return stringAt(28); }
    public String property3() { return stringAt(58); }
    public String property4() { return stringAt(82); }
    public String property6() { return stringAt(84); }
    public String property18() { return stringAt(86); }
    public String property20() { return stringAt(88); }
    public String property21() { return stringAt(90); }
    public String property1001() { return stringAt(92); }
    public String property4000() { return stringAt(100); }
    public String property6000() { return stringAt(118); }
    public String property7002() { return stringAt(120); }
    public String property7003() { return stringAt(128); }
    public float property1002() { return floatAt(40); }
    public float property101() { return floatAt(60); }
    public short borderStyle() { return shortAt(44); }
    public short blendMode() { return shortAt(48); }
    public short authorState() { return shortAt(132); }
    public int property1000() { return intAt(122); }
    public int mediaOptions() { return intAt(124); }
    public int property17() { return intAt(130); }
    public long property7000() { return longAt(98); }
    public byte property1005() { return byteAt(64); }
    public byte property6001() { return byteAt(106); }
    public boolean property2000() { return boolAt(104); }
    public boolean property4001() { return boolAt(108); }

    public RectAccessor property9(RectAccessor obj) { int o = __offset(14); return o != 0 ? obj.init(o + bb_pos, bb) : null; }
    public RectAccessor property22(RectAccessor obj) { int o = __offset(16); return o != 0 ? obj.init(o + bb_pos, bb) : null; }
    public RectAccessor rects(RectAccessor obj, int j) { int o = __offset(18); return o != 0 ? obj.init(__vector(o) + j * 16, bb) : null; }
    public int rectsLength() { int o = __offset(18); return o != 0 ? __vector_len(o) : 0; }
    public PointAccessor points(PointAccessor obj, int j) { int o = __offset(20); return o != 0 ? obj.init(__vector(o) + j * 8, bb) : null; }
    public int pointsLength() { int o = __offset(20); return o != 0 ? __vector_len(o) : 0; }
    public PointListAccessor pointLists(PointListAccessor obj, int j) { int o = __offset(22); return o != 0 ? obj.init(__indirect(__vector(o) + j * 4), bb) : null; }
    public int pointListsLength() { int o = __offset(22); return o != 0 ? __vector_len(o) : 0; }
    public ContentAccessor content(ContentAccessor obj) { int o = __offset(24); return o != 0 ? obj.init(__indirect(o + bb_pos), bb) : null; }
    public ColorAccessor property10(ColorAccessor obj) { int o = __offset(30); return o != 0 ? obj.init(o + bb_pos, bb) : null; }
    public ColorAccessor property11(ColorAccessor obj) { int o = __offset(32); return o != 0 ? obj.init(o + bb_pos, bb) : null; }
    public ColorAccessor property13(ColorAccessor obj) { int o = __offset(34); return o != 0 ? obj.init(o + bb_pos, bb) : null; }
    public ColorAccessor property1004() { int o = __offset(38); return o != 0 ? new ColorAccessor().init(o + bb_pos, bb) : null; }
    public FloatAccessor property12(FloatAccessor obj) { int o = __offset(42); return o != 0 ? obj.init(o + bb_pos, bb) : null; }
    public int property15(int j) { int o = __offset(46); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
    public int property15Length() { int o = __offset(46); return o != 0 ? __vector_len(o) : 0; }
    public EdgeInsetAccessor edgeInsets(EdgeInsetAccessor obj) { int o = __offset(70); return o != 0 ? obj.init(o + bb_pos, bb) : null; }
    public short lineEnds(int j) { int o = __offset(72); return o != 0 ? bb.getShort(__vector(o) + j * 2) : 0; }
    public int lineEndsLength() { int o = __offset(72); return o != 0 ? __vector_len(o) : 0; }
    public DateAccessor property7(DateAccessor obj) { int o = __offset(94); return o != 0 ? obj.init(o + bb_pos, bb) : null; }
    public DateAccessor property8(DateAccessor obj) { int o = __offset(96); return o != 0 ? obj.init(o + bb_pos, bb) : null; }
}
