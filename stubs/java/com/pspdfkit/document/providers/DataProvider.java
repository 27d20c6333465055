// Stands in for the PDF SDK's data provider: a document read in blocks from any source.
package com.pspdfkit.document.providers;

public interface DataProvider {
    /** Returns at least size bytes starting at offset; only the first size bytes count. */
    byte[] read(long size, long offset);

    long getSize();

    String getUid();

    String getTitle();

    void release();
}
