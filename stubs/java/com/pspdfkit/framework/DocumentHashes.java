// PDF SDK stand-in: content hashes used as document uids.
package com.pspdfkit.framework;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DocumentHashes {
    private DocumentHashes() {}

    public static String hash(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
