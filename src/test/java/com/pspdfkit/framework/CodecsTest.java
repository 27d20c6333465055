/*
 * Checks that the form-action and hide-action codecs survive a round trip through FlatBuffers.
 * Each test encodes an action with a FlatBufferBuilder and passes the root offset to the read
 * helper. The helper finishes the buffer and reads it back as the matching table type, which is
 * then decoded into an action. The decoded action is compared with the input field by field.
 */
package com.pspdfkit.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.pspdfkit.annotations.actions.ActionAccessors;
import com.pspdfkit.annotations.actions.HideAction;
import com.pspdfkit.annotations.actions.ResetFormAction;
import com.pspdfkit.annotations.actions.SubmitFormAction;
import com.pspdfkit.annotations.actions.SubmitFormAction.SubmitFormActionFlag;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.EnumSet;

import org.junit.Test;

public class CodecsTest {
    /**
     * Must run only after the encoder has written every object, because finish closes the buffer
     * around root. The given empty table is positioned over the finished bytes and returned with
     * its own static type, so callers need no cast.
     */
    private static <T extends Table> T read(FlatBufferBuilder builder, int root, T table) {
        builder.finish(root);
        ByteBuffer buffer = builder.dataBuffer();
        return TableRoots.root(table, buffer);
    }

    @Test
    public void resetFormActionRoundTrip() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        int root = FormActionCodec.encodeResetFormAction(builder, new ResetFormAction(Arrays.asList("name", "city"), true, null));
        ResetFormAction decoded = (ResetFormAction) FormActionCodec.toResetFormAction(read(builder, root, new ResetFormActionTable()), null);
        assertEquals(Arrays.asList("name", "city"), decoded.getFieldNames());
        assertTrue(decoded.shouldExcludeFormFields());
    }

    @Test
    public void submitFormActionRoundTripKeepsEveryFlag() {
        EnumSet<SubmitFormActionFlag> flags = EnumSet.of(SubmitFormActionFlag.GET_METHOD, SubmitFormActionFlag.EMBED_FORM, SubmitFormActionFlag.EXCLUDE_NON_USER_ANNOTATIONS);
        FlatBufferBuilder builder = new FlatBufferBuilder();
        int root = FormActionCodec.encodeSubmitFormAction(builder, new SubmitFormAction(" example.com/submit ", Arrays.asList("a"), flags, null));
        SubmitFormActionTable table = read(builder, root, new SubmitFormActionTable());
        // The three flags are stored as one bit mask: bits 3, 13 and 10 give 8 + 8192 + 1024 =
        // 9224.
        assertEquals((1L << 3) | (1L << 13) | (1L << 10), table.flags());
        SubmitFormAction decoded = (SubmitFormAction) FormActionCodec.toSubmitFormAction(table, null);
        // The round trip trims the surrounding spaces and adds an http scheme, so the decoded URI
        // is not the string that was encoded.
        assertEquals("http://example.com/submit", decoded.getUri());
        assertEquals(Arrays.asList("a"), decoded.getFieldNames());
        assertEquals(flags, decoded.getFlags());
    }

    @Test
    public void hideActionRoundTripKeepsReferencesAndFlag() {
        // The second reference has a null uid and a zero number, so the test also covers a
        // reference whose uid is missing; the last assertion checks that it is still null after
        // decoding.
        HideAction action = ActionAccessors.createHideAction(Arrays.asList(new AnnotationReferenceData("uid-1", 4), new AnnotationReferenceData(null, 0)), false, null);
        FlatBufferBuilder builder = new FlatBufferBuilder();
        int root = HideActionCodec.encodeHideAction(builder, action);
        // The hide action is read back through a ListTable, the root type that its encoder writes.
        HideAction decoded = HideActionCodec.toHideAction(read(builder, root, new ListTable()), null);
        assertFalse(decoded.shouldHide());
        assertEquals(ActionAccessors.getAnnotationReferences(action), ActionAccessors.getAnnotationReferences(decoded));
        assertNull(ActionAccessors.getAnnotationReferences(decoded).get(1).getUid());
    }
}
