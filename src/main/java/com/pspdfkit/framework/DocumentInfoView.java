/*
 * Displays document info groups in a list inside an inflated RelativeLayout, with a floating edit
 * button whose clicks go to an attached presenter. The adapter holds both the items and the
 * editable flag. startEditing and finishEditing flip that flag and call refresh, which re-runs
 * applyStyle so the button icon follows the mode. On save, the presenter's state is parceled
 * inside SavedState. On restore that state is only stored, and it reaches a presenter at the next
 * setPresenter call, so restore must come before attaching for the state to be used.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pspdfkit.R;

import java.util.List;

/**
 * A view that shows infos about documents.
 * <br>
 * Used in conjunction with {@link DocumentInfoContract}.
 */
public final class DocumentInfoView extends RelativeLayout implements DocumentInfoContract.View {

    /**
     * The adapter backing the list view.
     */
    public DocumentInfoAdapter adapter;

    /**
     * The list view showing document properties.
     */
    private ListView listView;

    /**
     * The floating action button to edit document properties.
     */
    private FloatingActionButton editFab;

    /**
     * Styling to apply to this view.
     */
    @Nullable public DocumentInfoStyle style;

    /**
     * Presenter this view is reporting to.
     */
    @Nullable private DocumentInfoContract.Presenter presenter;

    /**
     * State passed to the presenter when it is attached.
     */
    @Nullable private DocumentInfoContract.State presenterState = null;

    /**
     * Inflates the layout into this view and gives it a fixed id. Android saves and restores
     * instance state only for views with an id, so onSaveInstanceState depends on this. Clicks on
     * the edit button are dropped while no presenter is set.
     */
    public DocumentInfoView(Context context) {
        super(context);
        inflate(context, R.layout.pspdf__document_info_view, this);
        setId(R.id.pspdf__document_info_view);

        adapter = new DocumentInfoAdapter(context);
        listView = (ListView) findViewById(R.id.pspdf__document_info_list_view);
        listView.setAdapter(adapter);
        editFab = (FloatingActionButton) findViewById(R.id.pspdf__document_info_edit_fab);
        editFab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onEditClicked();
                }
            }
        });
    }

    /**
     * Applies styling to this view.
     */
    public void applyStyle(@NonNull Context context, @Nullable DocumentInfoStyle style) {
        // With no style the button keeps its current color and icon. This also happens on every
        // reset and refresh while the style field is null.
        if (style == null) {
            return;
        }

        // Apply the style.
        editFab.setBackgroundColor(style.backgroundColor);

        // The icon follows adapter.editable at the moment of the call, so callers must change the
        // flag first. startEditing and finishEditing do this before calling refresh, which calls
        // this method.
        final int iconRes = adapter.editable ? style.editIconRes : style.iconRes;
        final Drawable icon = ContextCompat.getDrawable(context, iconRes);
        editFab.setImageDrawable(ContextUtils.tint(icon, style.iconTint));
    }

    @Override
    public void setItems(@NonNull List<DocumentInfoGroup> items) {
        adapter.setItems(items);
    }

    @Override
    @NonNull
    public List<DocumentInfoGroup> getItems() {
        return adapter.getItems();
    }

    @Override
    public void reset() {
        // Resets the adapter, scrolls the list back to the first row and reapplies the style for
        // the current editable flag.
        adapter.reset();
        listView.smoothScrollToPosition(0);
        applyStyle(getContext(), style);
    }

    @Override
    public void refresh() {
        adapter.refresh();
        ViewUtils.refresh(this);
        applyStyle(getContext(), style);
    }

    /**
     * isEditable and isEditMode both return the adapter's editable flag, so they always agree.
     */
    @Override
    public boolean isEditable() {
        return adapter.editable;
    }

    @Override
    public boolean isEditMode() {
        return adapter.editable;
    }

    @Override
    public void startEditing() {
        // The flag is set before refresh so that the style reapplied by refresh picks the edit
        // icon.
        adapter.editable = true;
        refresh();
    }

    @Override
    public void finishEditing() {
        adapter.editable = false;
        refresh();
    }

    /**
     * A non-null presenter is stored and attached with any state kept by onRestoreInstanceState,
     * which is null if there was none. Passing null detaches and clears the current presenter, and
     * does nothing when none is set.
     */
    public void setPresenter(@Nullable DocumentInfoContract.Presenter presenter) {
        if (presenter != null) {
            this.presenter = presenter;
            this.presenter.attach(this, presenterState);
        } else if (this.presenter != null) {
            this.presenter.detach();
            this.presenter = null;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        // Preserve view hierarchy.
        SavedState state = new SavedState(superState);

        // Preserve presenter state.
        if (presenter != null) {
            // Only a DocumentInfoState is kept, since SavedState parcels that type. Any other
            // state, or having no presenter, leaves state.state null, and a later restore then
            // passes null to attach.
            final PresenterState presenterState = presenter.saveState();
            if (presenterState instanceof DocumentInfoState) {
                state.state = (DocumentInfoState) presenterState;
            }
        }

        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state not produced by this class is passed to the superclass whole.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        // The superclass part is unwrapped first. The presenter state is then held in
        // presenterState rather than applied, because it reaches a presenter only through
        // setPresenter.
        super.onRestoreInstanceState(savedState.getSuperState());

        // Restore presenter state.
        presenterState = savedState.state;
    }

    /**
     * Parcel wrapper that adds the presenter's DocumentInfoState to the superclass view state.
     */
    static final class SavedState extends BaseSavedState {

        DocumentInfoState state;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Fields are read in the order writeToParcel writes them: superclass data first, then
            // the state, loaded with DocumentInfoState's class loader.
            state = in.readParcelable(DocumentInfoState.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // A null state is written as null and is read back as null.
            out.writeParcelable(state, 0);
        }

        /**
         * The Parcelable creator the framework uses to rebuild SavedState from a parcel and to
         * make typed arrays.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            public SavedState createFromParcel(Parcel parcelIn) {
                return new SavedState(parcelIn);
            }

            public SavedState[] newArray(int numElements) {
                return new SavedState[numElements];
            }
        };
    }

}
