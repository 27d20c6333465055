/*
 * Round-trip tests for the generated FlatBuffers readers: each test writes tables with a
 * FlatBufferBuilder, finishes it, then reads the bytes back and checks present fields, absent ones
 * and nested tables. The root helper binds any reader through TableRoots, while DocumentTable
 * buffers go through its own fromByteBuffer.
 */
package com.pspdfkit.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

import org.junit.Test;

public class TablesTest {
    /**
     * sizedByteArray copies the finished bytes with the root offset first, and the buffer is set
     * little-endian because FlatBuffers data is little-endian while ByteBuffer.wrap starts
     * big-endian; the reader is then bound at position 0.
     */
    private static <T extends Table> T root(T table, FlatBufferBuilder builder) {
        ByteBuffer buffer = ByteBuffer.wrap(builder.sizedByteArray()).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        return TableRoots.root(table, buffer);
    }

    @Test
    public void documentTableReadsWhatItsBuilderWrote() {
        // Strings and vectors are written before startDocumentTable because FlatBufferBuilder
        // throws when a string or vector is started while a table is open.
        FlatBufferBuilder b = new FlatBufferBuilder();
        int name = b.createString("link-1");
        int values = DocumentTable.createIntVector(b, new int[] {7, 9});
        int lineEnds = DocumentTable.createShortVector(b, new short[] {2, 5});
        DocumentTable.startDocumentTable(b);
        DocumentTable.addName(b, name);
        DocumentTable.addInt21(b, values);
        DocumentTable.addInt34(b, lineEnds);
        DocumentTable.addPageIndex(b, 3);
        // Writes a 16-byte struct inline, aligned to 4; the builder fills backwards, so 10f, put
        // last, sits first and reads as left, and 40f, put first, reads as bottom. b.offset() is
        // the struct's offset because nothing is written between.
        b.prep(4, 16); b.putFloat(40f); b.putFloat(30f); b.putFloat(20f); b.putFloat(10f);
        DocumentTable.addUint5(b, b.offset());
        DocumentTable.addUint45(b, LongValueTable.createLongValue(b, 1234567890123L));
        // 0xFF00FF00 is the negative int -16711936, yet UintValueTable reads it back as the
        // unsigned long 4278255360.
        DocumentTable.addColor(b, 0xFF00FF00);
        DocumentTable.addBorderWidth(b, 2.5f);
        b.finish(DocumentTable.endDocumentTable(b));

        DocumentTable table = DocumentTable.fromByteBuffer(ByteBuffer.wrap(b.sizedByteArray()));
        assertEquals("link-1", table.getName());
        assertEquals(3, table.getPageIndex());
        // As these asserts show, getInt46 and getShort72 read the vectors added as Int21 and
        // Int34, and getRect14 the struct added as Uint5.
        assertEquals(2, table.getInt46Length());
        assertEquals(9, table.getInt46(1));
        assertEquals(5, table.getShort72(1));
        RectAccessor rect = table.getRect14(new RectAccessor());
        assertEquals(10f, rect.left(), 0f);
        assertEquals(40f, rect.bottom(), 0f);
        assertEquals(1234567890123L, table.getLongValue94(new LongValueTable()).get());
        assertEquals(0xFF00FF00L, table.getColor(new UintValueTable()).get());
        assertEquals(2.5f, table.getBorderWidth(), 0f);
        // Slots never added read as absent: the unset string gives null, and getRect16 returns
        // null instead of the accessor it was passed.
        assertNull(table.getContents());
        assertNull(table.getRect16(new RectAccessor()));
    }

    @Test
    public void pageTableReadsTheTableInItsUnionSlot() {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int payload = StringTable.createStringTable(b, b.createString("union-payload"));
        PageTable.startPageTable(b);
        PageTable.addShort0(b, (short) 1);
        PageTable.addInt3(b, payload);
        // The page table is ended before the document table starts, since tables cannot nest while
        // building; its offset goes into the Int10 slot and comes back through getPageTable24.
        int page = PageTable.endPageTable(b);
        DocumentTable.startDocumentTable(b);
        DocumentTable.addInt10(b, page);
        b.finish(DocumentTable.endDocumentTable(b));

        PageTable pageTable = DocumentTable.fromByteBuffer(ByteBuffer.wrap(b.sizedByteArray())).getPageTable24(new PageTable());
        // getTable6 resolves the stored payload offset into the StringTable it is given; short
        // slot 0 holds 1 beside it.
        StringTable union = (StringTable) pageTable.getTable6(new StringTable());
        assertEquals("union-payload", union.getString4());
    }

    @Test
    public void listOfEntriesRoundTripsAndAbsentHideFlagReadsTrue() {
        FlatBufferBuilder b = new FlatBufferBuilder();
        // The entry exists before the vector that references it, and the vector before the list,
        // which takes false as its hide flag.
        int entry = StringEntryTable.create(b, b.createString("uid-4"), 3);
        b.finish(ListTable.create(b, ListTable.createVector(b, new int[] {entry}), false));
        ListTable list = root(new ListTable(), b);
        assertEquals(1, list.size());
        assertEquals("uid-4", list.get(0).value());
        assertEquals(3, list.get(0).index());
        assertFalse(list.shouldHide());

        FlatBufferBuilder empty = new FlatBufferBuilder();
        // A separate builder holds the second root: an empty entry vector with the flag true reads
        // shouldHide true.
        empty.finish(ListTable.create(empty, ListTable.createVector(empty, new int[0]), true));
        assertTrue(root(new ListTable(), empty).shouldHide());
    }

    @Test
    public void smallTablesReadWhatTheyWrote() {
        FlatBufferBuilder b = new FlatBufferBuilder();
        // Java evaluates createString as an argument before createFlagTable is entered, so the
        // string is finished before the table is begun.
        b.finish(FlagTable.createFlagTable(b, true, b.createString("flag"), 42L));
        FlagTable flag = root(new FlagTable(), b);
        assertTrue(flag.getBoolean4());
        assertEquals("flag", flag.getString6());
        assertEquals(42L, flag.getLong8());

        b = new FlatBufferBuilder();
        b.finish(NamedLongTable.createNamedLongTable(b, b.createString("n"), 7L));
        NamedLongTable named = root(new NamedLongTable(), b);
        assertEquals("n", named.getString4());
        assertEquals(7L, named.getLong6());

        b = new FlatBufferBuilder();
        b.finish(TitleTable.createTitleTable(b, b.createString("t")));
        assertEquals("t", root(new TitleTable(), b).getString4());
        b = new FlatBufferBuilder();
        b.finish(LabelTable.createLabelTable(b, b.createString("l")));
        assertEquals("l", root(new LabelTable(), b).getString4());
        b = new FlatBufferBuilder();
        b.finish(StringTable.createStringTable(b, b.createString("s")));
        assertEquals("s", root(new StringTable(), b).getString4());
        b = new FlatBufferBuilder();
        b.finish(LongTable.createLongTable(b, -5L));
        assertEquals(-5L, root(new LongTable(), b).getLong4());
    }
}
