/*
 * Eight-byte struct holding one long, which DocumentTable reads inline through getLongValue94 and
 * getLongValue96.
 */
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Struct;

import java.nio.ByteBuffer;

public final class LongValueTable extends Struct {
  public LongValueTable init(int _i, ByteBuffer _bb) {bb_pos = _i; bb = _bb; return this; }

  public long get() { return bb.getLong(bb_pos + 0); }

  /**
   * prep(8, 8) aligns the builder to 8 bytes with room for the long. The returned offset must go
   * straight into addStruct before anything else is written.
   */
  public static int createLongValue(FlatBufferBuilder builder, long getter) {
    builder.prep(8, 8);
    builder.putLong(getter);
    return builder.offset();
  }
}
