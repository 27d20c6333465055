/*
 * Binds a table reader to a finished buffer's root by following the offset stored at the buffer's
 * position; extending Table only grants access to the protected static __union.
 */
package com.pspdfkit.framework;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/** Points a table reader at the root table of a finished buffer, read from the buffer's position. */
final class TableRoots extends Table {
    private TableRoots() {}

    static <T extends Table> T root(T table, ByteBuffer buffer) {
        __union(table, buffer.position(), buffer);
        return table;
    }
}
