// PDF SDK stand-in: a titled group of document info rows with its icon.
package com.pspdfkit.framework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DocumentInfoGroup implements Parcelable {
    public enum GroupType { CONTENT, CHANGES, SIZE }

    public final GroupType type;
    public final String title;
    public final int iconRes;
    public final List<DocumentInfoItem> items;

    public DocumentInfoGroup(GroupType type, String title, int iconRes, List<DocumentInfoItem> items) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
        this.items = items;
    }

    protected DocumentInfoGroup(Parcel in) { this(GroupType.values()[in.readInt()], in.readString(), in.readInt(), in.createTypedArrayList(DocumentInfoItem.CREATOR)); }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeString(title);
        dest.writeInt(iconRes);
        dest.writeTypedList(items);
    }

    public static final Creator<DocumentInfoGroup> CREATOR = new Creator<DocumentInfoGroup>() {
        @Override public DocumentInfoGroup createFromParcel(Parcel in) { return new DocumentInfoGroup(in); }
        @Override public DocumentInfoGroup[] newArray(int size) { return new DocumentInfoGroup[size]; }
    };
}
