/*
 * Four-byte struct read as an unsigned 32-bit value: masking with 0xFFFFFFFFL turns a stored -1
 * into 4294967295.
 */
package com.pspdfkit.framework;

import com.google.flatbuffers.Struct;

import java.nio.ByteBuffer;

public final class UintValueTable extends Struct {
  public UintValueTable init(int _i, ByteBuffer _bb) {bb_pos = _i; bb = _bb; return this; }

  public long get() { return bb.getInt(bb_pos + 0) & 0xFFFFFFFFL; }
}
