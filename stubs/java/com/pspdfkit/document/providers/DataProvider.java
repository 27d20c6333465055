// Stand-in for the PDF SDK's data provider interface (a readable source of document bytes).
package com.pspdfkit.document.providers;

public interface DataProvider {
    byte[] read(long size, long offset);

    long getSize();

    String getUid();

    String getTitle();

    void release();
}
