// PDF SDK stand-in: the size in bytes of a document source.
package com.pspdfkit.framework;

import com.pspdfkit.document.DocumentSource;

import java.io.File;

public final class FileSizes {
    public static long getSize(DocumentSource source) {
        if (source.getFileUri() != null) return new File(source.getFileUri().getPath()).length();
        return source.getDataProvider() != null ? source.getDataProvider().getSize() : 0;
    }
}
