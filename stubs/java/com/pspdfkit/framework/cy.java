// Stands in for the PDF SDK's internal parcelable holder of a document source (fragment arguments).
package com.pspdfkit.framework;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.providers.DataProvider;

/** A data provider source parcels only if its provider is Parcelable. */
public final class cy implements Parcelable {
    private final DocumentSource source;

    public cy(DocumentSource source) {
        this.source = source;
    }

    public DocumentSource getSource() {
        return source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(source.getFileUri(), flags);
        dest.writeParcelable((Parcelable) source.getDataProvider(), flags);
        dest.writeString(source.getPassword());
    }

    public static final Creator<cy> CREATOR = new Creator<cy>() {
        @Override
        public cy createFromParcel(Parcel in) {
            Uri uri = in.readParcelable(cy.class.getClassLoader());
            DataProvider provider = in.readParcelable(cy.class.getClassLoader());
            String password = in.readString();
            return new cy(uri != null ? new DocumentSource(uri) : new DocumentSource(provider, password));
        }

        @Override
        public cy[] newArray(int size) {
            return new cy[size];
        }
    };
}
