package com.pspdfkit.framework;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pspdfkit.undo.exceptions.RedoEditFailedException;
import com.pspdfkit.undo.exceptions.UndoEditFailedException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Base class that executes undo and redo actions of a certain type.
 *
 * @param <T> The type of undo edit the executor handles.
 */
public abstract class BaseUndoExecutor<T extends UndoEdit> implements UndoExecutor<T> {

    /** An undo executor listener. */
    public interface UndoExecutorListener<T extends UndoEdit> {
        /** Called whenever an edit is undone or redone. */
        void onUndoRedo(BaseUndoExecutor<? extends T> executor, T edit);
    }

    @NonNull private final  Class<T>                        mEditClass;
    @Nullable private final UndoExecutorListener<? super T> mListener;

    protected BaseUndoExecutor(Class<T> editClass) {
        this(editClass, null);
    }

    protected BaseUndoExecutor(@NonNull Class<T> editClass, @Nullable UndoExecutorListener<? super T> listener) {
        ArgChecks.checkNotNull(editClass, "editClass may not be null");
        mEditClass = editClass;
        mListener = listener;
    }

    @Override
    public final void undo(@NonNull T edit) throws UndoEditFailedException {
        // The listener is notified only after the undo has finished. If performUndo throws, the
        // exception propagates and no notification is sent.
        performUndo(edit);
        notifyListener(edit);
    }

    @Override
    public final void redo(@NonNull T edit) throws RedoEditFailedException {
        // As with undo, a failed redo throws before any listener is notified.
        performRedo(edit);
        notifyListener(edit);
    }

    /** Performs the actual undo on the given edit. */
    abstract public void performUndo(@NonNull T edit) throws UndoEditFailedException;

    /** Performs the actual redo on the given edit. */
    abstract public void performRedo(@NonNull T edit) throws RedoEditFailedException;

    @Override
    @NonNull
    public final Class<T> getEditClass() {
        return mEditClass;
    }

    private void notifyListener(final T edit) {
        if (mListener != null) {
            // The listener runs later on the Android main thread, not on the calling thread. So
            // undo and redo return before the listener sees the edit.
            Observable.just(mListener).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UndoExecutorListener<? super T>>() {
                @Override
                public void accept(@NonNull UndoExecutorListener<? super T> undoExecutorListener) throws Exception {
                    // Exceptions from the listener are logged and swallowed, so a faulty listener
                    // can never fail an undo or redo that already succeeded.
                    try {
                        undoExecutorListener.onUndoRedo(BaseUndoExecutor.this, edit);
                    } catch (Exception e) {
                        Logger.log(15, "PSPDFKit.BaseUndoExecutor", e, "UndoExecutorListener listener threw unexpected exception");
                    }
                }
            });
        }
    }
}
