package com.pspdfkit.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
    private static <T extends BaseTable> T read(SerializationBuilder builder, int root, T table) {
        builder.finish(root);
        ByteBuffer buffer = builder.dataBuffer();
        table.buffer = buffer;
        table.position = buffer.getInt(buffer.position()) + buffer.position();
        return table;
    }

    @Test
    public void resetFormActionRoundTrip() {
        SerializationBuilder builder = new SerializationBuilder();
        int root = FormActionCodec.encodeResetFormAction(builder, new ResetFormAction(Arrays.asList("name", "city"), true, null));
        ResetFormAction decoded = (ResetFormAction) FormActionCodec.toResetFormAction(read(builder, root, new ResetFormActionTable()), null);
        assertEquals(Arrays.asList("name", "city"), decoded.getFieldNames());
        assertTrue(decoded.shouldExcludeFormFields());
    }

    @Test
    public void submitFormActionRoundTripKeepsEveryFlag() {
        EnumSet<SubmitFormActionFlag> flags = EnumSet.of(SubmitFormActionFlag.GET_METHOD, SubmitFormActionFlag.EMBED_FORM, SubmitFormActionFlag.EXCLUDE_NON_USER_ANNOTATIONS);
        SerializationBuilder builder = new SerializationBuilder();
        int root = FormActionCodec.encodeSubmitFormAction(builder, new SubmitFormAction(" example.com/submit ", Arrays.asList("a"), flags, null));
        SubmitFormActionTable table = read(builder, root, new SubmitFormActionTable());
        assertEquals((1L << 3) | (1L << 13) | (1L << 10), table.flags());
        SubmitFormAction decoded = (SubmitFormAction) FormActionCodec.toSubmitFormAction(table, null);
        assertEquals("http://example.com/submit", decoded.getUri());
        assertEquals(Arrays.asList("a"), decoded.getFieldNames());
        assertEquals(flags, decoded.getFlags());
    }

    @Test
    public void hideActionRoundTripKeepsReferencesAndFlag() {
        HideAction action = ActionAccessors.createHideAction(Arrays.asList(new AnnotationReferenceData("uid-1", 4), new AnnotationReferenceData(null, 0)), false, null);
        SerializationBuilder builder = new SerializationBuilder();
        int root = HideActionCodec.encodeHideAction(builder, action);
        HideAction decoded = HideActionCodec.toHideAction(read(builder, root, new ListTable()), null);
        assertFalse(decoded.shouldHide());
        assertEquals(ActionAccessors.getAnnotationReferences(action), ActionAccessors.getAnnotationReferences(decoded));
        assertNull(ActionAccessors.getAnnotationReferences(decoded).get(1).getUid());
    }
}
