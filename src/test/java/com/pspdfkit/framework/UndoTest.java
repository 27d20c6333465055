/*
 * Robolectric tests for undo support: an UndoRecorder collects edits between beginRecording and
 * endRecording and pushes them onto an UndoStack, and a CompositeUndoExecutor replays a
 * CompositeEdit's parts through the executor an EditExecutorProvider supplies. EditExecutor logs
 * every undo and redo so the tests can assert their order.
 */
package com.pspdfkit.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UndoTest {
    static final class Edit implements UndoEdit {
        final String name;
        boolean undoable = true;
        Edit(String name) { this.name = name; }
    }

    /** Records the order in which edits are undone and redone. */
    static final class EditExecutor extends BaseUndoExecutor<Edit> {
        final List<String> log = new ArrayList<>();
        EditExecutor() { super(Edit.class); }
        @Override public void performUndo(@NonNull Edit edit) { log.add("undo " + edit.name); }
        @Override public void performRedo(@NonNull Edit edit) { log.add("redo " + edit.name); }
        @Override public boolean canUndo(@NonNull Edit edit) { return edit.undoable; }
        @Override public boolean canRedo(@NonNull Edit edit) { return edit.undoable; }
    }

    /**
     * Gives the test a way to call record with edits it chooses.
     */
    static final class Recorder extends UndoRecorder<Edit> {
        Recorder(UndoStack stack) { super(stack); }
        void add(Edit edit) { record(edit); }
    }

    @Test
    public void recorderPushesOneEditPerRecording() {
        UndoStack stack = new UndoStack();
        Recorder recorder = new Recorder(stack);
        // Recorded before beginRecording, so it never reaches the stack; only the two recordings
        // below are pushed.
        recorder.add(new Edit("dropped"));
        recorder.beginRecording();
        Edit single = new Edit("single");
        // A recording holding one edit pushes that edit itself, not a wrapper, as assertSame
        // checks.
        recorder.add(single);
        recorder.endRecording();
        recorder.beginRecording();
        // Two edits in one recording arrive on the stack as one CompositeEdit holding both.
        recorder.add(new Edit("a"));
        recorder.add(new Edit("b"));
        recorder.endRecording();
        assertEquals(2, stack.getEdits().size());
        assertSame(single, stack.getEdits().get(0));
        assertEquals(2, ((CompositeEdit) stack.getEdits().get(1)).edits.size());
    }

    @Test
    public void compositeUndoesBackwardsAndRedoesForwards() throws Exception {
        final EditExecutor executor = new EditExecutor();
        // Every part gets the same executor, so one log shows the order across all parts.
        CompositeUndoExecutor composite = new CompositeUndoExecutor(new EditExecutorProvider() {
            @Override public UndoExecutor getExecutor(UndoEdit edit) { return executor; }
        });
        Edit first = new Edit("a");
        Edit last = new Edit("b");
        CompositeEdit edit = new CompositeEdit(Arrays.asList(first, last));
        composite.undo(edit);
        composite.redo(edit);
        // Undo walks the parts last to first and redo first to last, so a two-part composite logs
        // b, a, then a, b.
        assertEquals(Arrays.asList("undo b", "undo a", "redo a", "redo b"), executor.log);

        // With b not undoable the composite refuses undo while canRedo is still asserted true; a
        // composite with no parts cannot be undone either.
        last.undoable = false;
        assertFalse(composite.canUndo(edit));
        assertTrue(composite.canRedo(edit));
        assertFalse(composite.canUndo(new CompositeEdit(new ArrayList<Edit>())));
    }
}
