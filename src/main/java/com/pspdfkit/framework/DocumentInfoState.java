package com.pspdfkit.framework;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * The default implementation of {@code State}.
 */
public class DocumentInfoState implements DocumentInfoContract.State, Parcelable {

    /**
     * Creates a new {@link DocumentInfoState} instance.
     */
    DocumentInfoState(@NonNull List<DocumentInfoGroup> groups) {
        // Keeps the given list itself, so later changes to it show through getItems().
        this.groups = groups;
    }

    @NonNull
    @Override
    public final List<DocumentInfoGroup> getItems() {
        return groups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, which reads the groups back as a typed
        // list via DocumentInfoGroup.CREATOR.
        dest.writeTypedList(groups);
    }

    protected DocumentInfoState(Parcel in) {
        groups = in.createTypedArrayList(DocumentInfoGroup.CREATOR);
    }

    public static final Creator<DocumentInfoState> CREATOR = new Creator<DocumentInfoState>() {
        @Override
        public DocumentInfoState createFromParcel(Parcel in) {
            return new DocumentInfoState(in);
        }

        @Override
        public DocumentInfoState[] newArray(int size) {
            return new DocumentInfoState[size];
        }
    };

    //region Private attributes

    @NonNull
    private List<DocumentInfoGroup> groups;

    //endregion

}
