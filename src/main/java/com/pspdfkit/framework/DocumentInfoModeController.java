/*
 * Drives the document info view. On attach it fills the view from saved state or from the data
 * source. Each edit click either commits or starts editing, and mode-change listeners can veto
 * either step. Committing hands every item to the data source, saves, and ends editing. No view
 * methods are called while no view is attached.
 */
package com.pspdfkit.framework;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pspdfkit.ui.documentinfo.OnDocumentInfoViewModeChangeListener;

public final class DocumentInfoModeController implements DocumentInfoContract.Presenter {

    @Nullable
    private DocumentInfoContract.View view;

    @NonNull
    private final DocumentInfoContract.DataSource dataSource;

    @NonNull
    public final ListenerList<OnDocumentInfoViewModeChangeListener> modeChangeListeners = new ListenerList<>();

    public DocumentInfoModeController(@NonNull DocumentInfoContract.DataSource dataSource)
    {
        this.dataSource = dataSource;
    }

    @Override
    public void attach(@NonNull PresenterView target, @Nullable PresenterState savedState)
    {
        // The casts expect the view and state types of the document info contract; any other type
        // throws ClassCastException.
        DocumentInfoContract.View documentInfoView = (DocumentInfoContract.View)target;
        final DocumentInfoContract.State state = (DocumentInfoContract.State)savedState;

        this.view = documentInfoView;

        // Saved items take precedence over fresh data-source items, so edits not yet committed
        // survive a restore.
        view.setItems(state != null ? state.getItems() : dataSource.getItems());
    }

    @Override
    public void detach()
    {
        view = null;
    }

    @Nullable
    @Override
    public PresenterState saveState()
    {
        // Returns null while detached, because the items are read from the view.
        return view != null ? new DocumentInfoState(view.getItems()) : null;
    }

    @Override
    public void onEditClicked()
    {
        if (view != null) {
            if (view.isEditMode()) {
                // determine if we can trigger items commit
                if (modeChangeListeners.isEmpty()) {
                    commitItems();
                } else {
                    boolean canCommit = true;

                    // The loop stops at the first listener that returns false. With listeners
                    // returning true and then false, nothing is committed and the view stays in
                    // edit mode.
                    for (OnDocumentInfoViewModeChangeListener listener : modeChangeListeners) {
                        canCommit = listener.onDocumentInfoViewEditingModeExit();
                        if (!canCommit) {
                            break;
                        }
                    }

                    if (canCommit) {
                        commitItems();
                    }
                }
            } else {
                // determine if we can let the user start editing
                if (modeChangeListeners.isEmpty()) {
                    startEditing();
                } else {
                    boolean canEdit = true;

                    // The same veto rule applies to entering edit mode.
                    for (OnDocumentInfoViewModeChangeListener listener : modeChangeListeners) {
                        canEdit = listener.onDocumentInfoViewEditingModeEnter();
                        if (!canEdit) {
                            break;
                        }
                    }

                    if (canEdit) {
                        startEditing();
                    }
                }
            }
        }
    }

    public void addModeChangeListener(@NonNull OnDocumentInfoViewModeChangeListener modeChangeListener) {
        this.modeChangeListeners.add(modeChangeListener);
    }

    /**
     * Requires an attached view. Every item is passed to the data source before save() is called,
     * then the view leaves edit mode.
     */
    private void commitItems()
    {
        for (DocumentInfoGroup group : view.getItems()) {
            for (DocumentInfoItem item : group.items) {
                // Every item must reach the data source before save runs, so the saved document
                // holds the edits.
                dataSource.addItem(item);
            }
        }

        dataSource.save();

        view.finishEditing();
    }

    private void startEditing()
    {
        // Only reached from onEditClicked, after the null check on view.
        view.startEditing();
    }
}
