// PDF SDK stand-in: the content provider that shares prepared documents (a FileProvider over the shared cache folder).
package com.pspdfkit.document.sharing;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class DocumentSharingProvider extends FileProvider {
    public static File getSharedFileDirectory(Context context) { return new File(context.getCacheDir(), "pspdf__shared"); }

    public static Uri getUriForFile(Context context, File file) { return FileProvider.getUriForFile(context, context.getPackageName() + ".pdf.documentsharing", file); }
}
