// PDF SDK stand-in: one row of the document info view: its kind, title, value and whether it can be edited.
package com.pspdfkit.framework;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentInfoItem implements Parcelable {
    public enum ItemType { TITLE, AUTHOR, SUBJECT, KEYWORDS, CREATION_DATE, MODIFICATION_DATE, CREATOR, PRODUCER, PAGE_COUNT, FILE_SIZE }

    public final ItemType type;
    public final String title;
    public String value;
    public final boolean editable;

    public DocumentInfoItem(ItemType type, String title, String value, boolean editable) {
        this.type = type;
        this.title = title;
        this.value = value;
        this.editable = editable;
    }

    protected DocumentInfoItem(Parcel in) { this(ItemType.values()[in.readInt()], in.readString(), in.readString(), in.readInt() != 0); }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeString(title);
        dest.writeString(value);
        dest.writeInt(editable ? 1 : 0);
    }

    public static final Creator<DocumentInfoItem> CREATOR = new Creator<DocumentInfoItem>() {
        @Override public DocumentInfoItem createFromParcel(Parcel in) { return new DocumentInfoItem(in); }
        @Override public DocumentInfoItem[] newArray(int size) { return new DocumentInfoItem[size]; }
    };
}
