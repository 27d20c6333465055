// Stands in for the PDF SDK's document source: a file Uri, or a data provider, with its password and title.
package com.pspdfkit.document;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.pspdfkit.document.providers.DataProvider;

/**
 * Each constructor sets either the file Uri or the data provider and leaves the other null;
 * password and signature may be null.
 */
public class DocumentSource {
    @Nullable private final Uri fileUri;
    @Nullable private final DataProvider dataProvider;
    @Nullable private final String password;
    @Nullable private final String contentSignature;

    public DocumentSource(Uri fileUri) {
        this(fileUri, null, null);
    }

    public DocumentSource(Uri fileUri, @Nullable String password, @Nullable String contentSignature) {
        this.fileUri = fileUri;
        this.dataProvider = null;
        this.password = password;
        this.contentSignature = contentSignature;
    }

    public DocumentSource(DataProvider dataProvider, @Nullable String password) {
        this(dataProvider, password, null);
    }

    public DocumentSource(DataProvider dataProvider, @Nullable String password, @Nullable String contentSignature) {
        this.fileUri = null;
        this.dataProvider = dataProvider;
        this.password = password;
        this.contentSignature = contentSignature;
    }

    @Nullable public Uri getFileUri() { return fileUri; }
    @Nullable public DataProvider getDataProvider() { return dataProvider; }
    @Nullable public String getPassword() { return password; }
}
