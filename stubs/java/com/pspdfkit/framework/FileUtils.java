// PDF SDK stand-in: file helpers (app files and assets).
package com.pspdfkit.framework;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    private FileUtils() {}

    /** A file under the app's files folder. */
    public static File getFile(String name) { return new File(ContextProvider.context.getFilesDir(), name); }

    /** Copies an asset into the given file; throws when the asset is missing. */
    public static File extractFile(Context context, File destination, String assetName) throws IOException {
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return destination;
    }

    /** Replaces characters that file systems refuse (path separators, control and reserved characters) with "_". */
    public static String sanitizeFileName(String name) { return name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1F]", "_"); }
}
