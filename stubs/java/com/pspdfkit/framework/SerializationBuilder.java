// PDF SDK stand-in: the engine's record builder, FlatBuffers' builder under the names the tables call.
package com.pspdfkit.framework;

import com.google.flatbuffers.FlatBufferBuilder;

public class SerializationBuilder extends FlatBufferBuilder {
    public SerializationBuilder() { super(); }
    public SerializationBuilder(int initialSize) { super(initialSize); }

    public void startObject(int numFields) { startTable(numFields); }
    public int endObject() { return endTable(); }
    public void addShort(int slot, short value) { addShort(slot, value, 0); }
    public void addInt(int slot, int value) { addInt(slot, value, 0); }
    public void addUint(int slot, int value) { addInt(slot, value, 0); }
    public void addLong(int slot, long value) { addLong(slot, value, 0L); }
    public void addFloat(int slot, float value) { addFloat(slot, value, 0d); }
    public void addByte(int slot, byte value) { addByte(slot, value, 0); }
    public void addBool(int slot, boolean value, boolean defaultValue) { addBoolean(slot, value, defaultValue); }
    public void addOffset(int slot, int offset) { addOffset(slot, offset, 0); }
    public void prependInt(int value) { addInt(value); }
    public void prependShort(short value) { addShort(value); }
    public void prependOffset(int offset) { addOffset(offset); }
    public void prependLong(long value) { putLong(value); }
}
