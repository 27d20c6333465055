// PDF SDK stand-in: information of a file resource attached to an annotation.
package com.pspdfkit.framework.jni;

import android.support.annotation.Nullable;

import java.util.Date;

public class NativeFileResourceInformation {
    private final String fileName;
    @Nullable private final Long fileSize;
    @Nullable private final Date creationDate;
    @Nullable private final String fileDescription;
    private final Date modificationDate;

    public NativeFileResourceInformation(String fileName, @Nullable Long fileSize, @Nullable Date creationDate, @Nullable String fileDescription, Date modificationDate) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.creationDate = creationDate;
        this.fileDescription = fileDescription;
        this.modificationDate = modificationDate;
    }

    public String getFileName() { return fileName; }
    @Nullable public Long getFileSize() { return fileSize; }
    @Nullable public String getFileDescription() { return fileDescription; }
}
