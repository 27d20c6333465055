// PDF SDK stand-in: base of the engine's inline struct readers.
package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public class BaseStruct {
    protected int position;
    protected ByteBuffer buffer;
}
