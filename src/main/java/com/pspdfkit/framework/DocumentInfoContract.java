package com.pspdfkit.framework;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Contract that defines the MVP architecture for showing document information.
 */
public interface DocumentInfoContract {

    /**
     * Provides and collects the document info items.
     */
    interface DataSource {

        void addItem(@NonNull DocumentInfoItem item);

        void save();

        @NonNull
        List<DocumentInfoGroup> getItems();
    }

    // region MVP

    interface View extends ItemView, PresenterView {
    }

    /**
     * Item operations the presenter drives on the view.
     */
    interface ItemView {

        void setItems(@NonNull List<DocumentInfoGroup> items);

        @NonNull
        List<DocumentInfoGroup> getItems();

        void reset();

        void refresh();

        /**
         * In DocumentInfoView this mirrors the adapter's editable flag, which also chooses the
         * edit icon.
         */
        boolean isEditable();

        boolean isEditMode();

        void startEditing();

        void finishEditing();
    }

    interface Presenter extends PresenterBase<View, State> {

        void onEditClicked();
    }

    /**
     * The state exposes the items so a presenter can restore them after attach.
     */
    interface State extends PresenterState {

        List<DocumentInfoGroup> getItems();
    }

    // endregion
}
