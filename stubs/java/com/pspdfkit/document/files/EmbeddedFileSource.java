// Stand-in for the PDF SDK's embedded file source: the data of a file to attach, its name and description.
package com.pspdfkit.document.files;

import android.support.annotation.Nullable;

import com.pspdfkit.document.providers.DataProvider;

public class EmbeddedFileSource {
    private final DataProvider dataProvider;
    private final String fileName;
    @Nullable private final String fileDescription;

    public EmbeddedFileSource(DataProvider dataProvider, String fileName, @Nullable String fileDescription) {
        this.dataProvider = dataProvider;
        this.fileName = fileName;
        this.fileDescription = fileDescription;
    }

    public DataProvider getDataProvider() { return dataProvider; }
    public String getFileName() { return fileName; }
    /** The provider's size, or -1 when it is unknown. */
    public long getFileSize() { return dataProvider.getSize(); }
    @Nullable public String getFileDescription() { return fileDescription; }
}
