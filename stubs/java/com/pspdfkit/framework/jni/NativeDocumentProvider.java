// PDF SDK stand-in: an engine document provider: its page count and document-level scripts.
package com.pspdfkit.framework.jni;

import java.util.ArrayList;
import java.util.List;

public class NativeDocumentProvider {
    private final int pageCount;
    private final List<String> documentLevelJavascripts = new ArrayList<>();

    public NativeDocumentProvider(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageCount() { return pageCount; }

    public List<String> getDocumentLevelJavascripts() { return documentLevelJavascripts; }
}
