// PDF SDK stand-in: hands a DataProvider's bytes to the engine.
package com.pspdfkit.framework;

import com.pspdfkit.document.providers.DataProvider;

import java.util.Arrays;

public class NativeDataProviderAdapter {
    private final DataProvider dataProvider;

    public NativeDataProviderAdapter(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /** All bytes of the provider (a read may hand back a longer buffer). */
    public byte[] readAll() {
        int size = (int) dataProvider.getSize();
        return Arrays.copyOf(dataProvider.read(size, 0), size);
    }
}
