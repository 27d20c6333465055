// Stands in for the PDF SDK's document source: a file Uri, or a data provider with its password.
package com.pspdfkit.document;

import android.net.Uri;
import com.pspdfkit.document.providers.DataProvider;

public class DocumentSource {
    private final Uri fileUri;
    private final DataProvider dataProvider;
    private final String password;

    public DocumentSource(Uri fileUri) {
        this.fileUri = fileUri;
        this.dataProvider = null;
        this.password = null;
    }

    public DocumentSource(DataProvider dataProvider, String password) {
        this.fileUri = null;
        this.dataProvider = dataProvider;
        this.password = password;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public DataProvider getDataProvider() {
        return dataProvider;
    }

    public String getPassword() {
        return password;
    }
}
