/*
 * Feeds hand-built FlatBuffer records through NativeConverters and checks the results. A record
 * must become an Annotation of the matching class with its page, contents and flags, and
 * annotation lists must survive a pager round trip. Paired public and native enums must agree by
 * name and position, and changed save security needs a licence. An ink record must yield its
 * display name, icon, render buffer size and serialized properties.
 */
package com.pspdfkit.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.flatbuffers.FlatBufferBuilder;

import android.app.Application;
import android.content.Context;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationFlags;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.InkAnnotation;
import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.annotations.note.AuthorState;
import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfVersion;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.jni.NativeAnnotationManager;
import com.pspdfkit.framework.jni.NativeAnnotationType;
import com.pspdfkit.framework.jni.NativeAuthorState;
import com.pspdfkit.framework.jni.NativeConverters;
import com.pspdfkit.framework.jni.NativeDocument;
import com.pspdfkit.framework.jni.NativeDocumentPermissions;
import com.pspdfkit.framework.jni.NativeDocumentProvider;
import com.pspdfkit.framework.jni.NativeResourceManager;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AnnotationRecordsTest {
    /** An engine record: type, page, contents, flag bits, width and lines of x/y pairs. */
    private static byte[] record(AnnotationType type, int page, String contents, int flagBits, float width, float[]... lines) {
        // FlatBufferBuilder fills its buffer from the end backwards, so each child object must be
        // finished before the table that points to it is started.
        FlatBufferBuilder b = new FlatBufferBuilder();
        int text = b.createString(contents);
        int[] lineOffsets = new int[lines.length];
        for (int i = 0; i < lines.length; i++) {
            // Each line holds x/y pairs, so the vector length is half the float count: {1, 2, 3,
            // 4} gives two points and {5, 6} gives one.
            RectListTable.startPointsVector(b, lines[i].length / 2);
            // prep aligns to 4 bytes and reserves room for three floats. Writing 1f, then y, then
            // x, starting from the last pair, leaves each point as x, y, 1f with the points in
            // their given order.
            for (int j = lines[i].length - 2; j >= 0; j -= 2) { b.prep(4, 12); b.putFloat(1f); b.putFloat(lines[i][j + 1]); b.putFloat(lines[i][j]); }
            int points = b.endVector();
            RectListTable.startRectListTable(b);
            RectListTable.addPoints(b, points);
            lineOffsets[i] = RectListTable.endRectListTable(b);
        }
        int lineVector = DocumentTable.createOffsetVector(b, lineOffsets);
        DocumentTable.startDocumentTable(b);
        DocumentTable.addType(b, (short) type.ordinal());
        // Slot 1 takes the flag bits, which callers build as 1 << an AnnotationFlags ordinal.
        // addInt skips the field when the value equals the default 0, so a record with no flags
        // has no such field.
        b.addInt(1, flagBits, 0);
        DocumentTable.addPageIndex(b, page);
        DocumentTable.addLines(b, lineVector);
        DocumentTable.addContents(b, text);
        DocumentTable.addBorderWidth(b, width);
        // The ink test reads this back as true under key 2000 of the serializer's output.
        DocumentTable.addBool50(b, true);
        b.finish(DocumentTable.endDocumentTable(b));
        return b.sizedByteArray();
    }

    private static Annotation convert(NativeAnnotation nativeAnnotation) {
        return NativeConverters.nativeAnnotationToAnnotation(nativeAnnotation, new NativeAnnotationManager(), new NativeResourceManager());
    }

    @Test
    public void engineRecordBecomesAnnotationOfItsType() {
        // 1 << HIDDEN.ordinal() sets only the HIDDEN bit, which hasFlag and isVisibleAnnotation
        // read below.
        NativeAnnotation nativeLink = new NativeAnnotation(11, NativeAnnotationType.LINK, record(AnnotationType.LINK, 2, "Open site", 1 << AnnotationFlags.HIDDEN.ordinal(), 0f));
        Annotation link = convert(nativeLink);
        assertTrue(link instanceof LinkAnnotation);
        assertEquals("Open site", link.getContents());
        assertEquals(2, link.getPageIndex());
        assertTrue(link.hasFlag(AnnotationFlags.HIDDEN));
        assertFalse(AnnotationUtils.isVisibleAnnotation(link));
        // The converted annotation keeps the very NativeAnnotation it was made from.
        assertSame(nativeLink, link.getInternal().getNativeAnnotation());
        assertNull(convert(null));
        // Both a null input and a record with no bytes convert to null rather than throwing.
        assertNull(convert(new NativeAnnotation(12, NativeAnnotationType.LINK, new byte[0])));

        // The lookup map is keyed by 11, the id given to nativeLink. With it, the pager converts
        // back to a list equal to the original one-item list.
        List<Annotation> paged = NativeConverters.nativeAnnotationPagerToAnnotationList(
                NativeConverters.annotationListToNativeAnnotationPager(Collections.singletonList(link)), longMap(11, link));
        assertEquals(Collections.singletonList(link), paged);
    }

    private static android.support.v4.util.LongSparseArray<Annotation> longMap(long id, Annotation annotation) {
        android.support.v4.util.LongSparseArray<Annotation> map = new android.support.v4.util.LongSparseArray<>();
        map.put(id, annotation);
        return map;
    }

    @Test
    public void pairedEnumsListTheSameConstantsInOrder() {
        // Each pair is compared constant by constant through toString, so adding, removing or
        // reordering a constant on only one side fails here.
        Class<?>[][] pairs = {{AnnotationType.class, NativeAnnotationType.class}, {AuthorState.class, NativeAuthorState.class},
                {DocumentPermissions.class, NativeDocumentPermissions.class}};
        for (Class<?>[] pair : pairs) {
            Object[] left = pair[0].getEnumConstants(), right = pair[1].getEnumConstants();
            assertEquals(left.length, right.length);
            for (int i = 0; i < left.length; i++) assertEquals(left[i].toString(), right[i].toString());
        }
        assertEquals(AuthorState.REJECTED, NativeConverters.nativeAuthorStateToAuthorState(NativeConverters.authorStateToNativeAuthorState(AuthorState.REJECTED)));
    }

    @Test
    public void changingSecurityOnSaveNeedsTheEditingLicence() {
        InternalDocument document = new InternalDocument(new NativeDocument(Collections.singletonList(new NativeDocumentProvider(1))), null,
                PdfVersion.PDF_1_7, EnumSet.noneOf(DocumentPermissions.class));
        // These options match the document's PDF 1.7 and its empty permissions and carry no
        // password. Their native form has null mSecurityOptions, and the incremental flag survives
        // the round trip.
        DocumentSaveOptions unchanged = NativeConverters.nativeDocumentSaveOptionsToDocumentSaveOptions(
                NativeConverters.documentSaveOptionsToNativeDocumentSaveOptions(document, new DocumentSaveOptions(null, EnumSet.noneOf(DocumentPermissions.class), true, PdfVersion.PDF_1_7)));
        assertTrue(unchanged.isIncremental());
        assertNull(NativeConverters.documentSaveOptionsToNativeDocumentSaveOptions(document, unchanged).mSecurityOptions);
        try {
            // A password together with a full rewrite is a change of security, and converting it
            // throws the licence exception instead of returning options.
            NativeConverters.documentSaveOptionsToNativeDocumentSaveOptions(document, new DocumentSaveOptions("secret", EnumSet.noneOf(DocumentPermissions.class), false, null));
            fail();
        } catch (InvalidPSPDFKitLicenseException expected) {
        }
    }

    @Test
    public void inkAnnotationNamesItsLinesAndSerializesPerType() {
        // Two lines, the first with two points and the second with one, a border width of 3, and
        // only the READONLY bit set.
        byte[] bytes = record(AnnotationType.INK, 0, "", 1 << AnnotationFlags.READONLY.ordinal(), 3f, new float[] {1, 2, 3, 4}, new float[] {5, 6});
        InkAnnotation ink = (InkAnnotation) convert(new NativeAnnotation(5, NativeAnnotationType.INK, bytes));
        Context context = RuntimeEnvironment.getApplication();
        // The display name is the ink type label, a comma and a space, then the plural lines
        // string for a count of 2.
        assertEquals(context.getString(R.string.pspdf__annotation_type_ink) + ", "
                + context.getResources().getQuantityString(R.plurals.pspdf__lines_number, 2, 2), AnnotationUtils.getAnnotationDisplayName(context, ink));
        assertEquals(3, AnnotationUtils.getAnnotationBorderWidth(ink));
        assertFalse(AnnotationUtils.isEditableAnnotation(ink));
        assertEquals(R.drawable.pspdf__ic_stylus, (int) AnnotationUtils.getAnnotationTypeIconResId(ink));
        // An unknown note icon name falls back to the icon for "Note".
        assertEquals(AnnotationUtils.getNoteIconResId("Note"), AnnotationUtils.getNoteIconResId("NoSuchIcon"));
        OverlayLayout.PageLayoutParams pageParams = new OverlayLayout.PageLayoutParams(new RectF(0, 0, 300, 200), OverlayLayout.PageLayoutParams.Mode.DEFAULT);
        pageParams.pageInfo.updateScreenRect(new Matrix());
        // Width times height times 4 bytes per pixel: 300 × 200 × 4 = 240000 under this identity
        // matrix.
        assertEquals(300 * 200 * 4, AnnotationUtils.getRenderBufferSize(pageParams));

        // FlatBuffers data is little-endian, so the wrapped buffer is set to that order before
        // TableRoots reads the root table.
        AnnotationTable table = TableRoots.root(new AnnotationTable(), ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN));
        final Map<Integer, Object> sink = new HashMap<>();
        AnnotationSerializer.create(table).serializeTo(new AnnotationPropertySink() {
            @Override public void put(int key, Object value) { sink.put(key, value); }
        });
        // The keys carry what the record holds: the flag bits as an EnumSet of just READONLY, the
        // width 3f, the boolean true, and a list with one entry per line.
        assertEquals(EnumSet.of(AnnotationFlags.READONLY), sink.get(16));
        assertEquals(3f, sink.get(101));
        assertEquals(true, sink.get(2000));
        assertEquals(2, ((List<?>) sink.get(100)).size());
        assertFalse(sink.containsKey(5000));
    }
}
