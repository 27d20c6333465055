// PDF SDK stand-in: a private key handed to the engine (raw bytes and encoding); empty bytes give null.
package com.pspdfkit.framework.jni;

public class NativePrivateKey {
    private final byte[] data;
    private final NativePrivateKeyEncoding encoding;

    private NativePrivateKey(byte[] data, NativePrivateKeyEncoding encoding) {
        this.data = data;
        this.encoding = encoding;
    }

    public static NativePrivateKey createFromRawPrivateKey(byte[] data, NativePrivateKeyEncoding encoding) {
        return data == null || data.length == 0 ? null : new NativePrivateKey(data, encoding);
    }

    public NativePrivateKeyEncoding getEncoding() { return encoding; }
}
