// Stand-in for the PDF SDK's default sharing controller: sends the prepared copy with ACTION_SEND.
package com.pspdfkit.document.sharing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.Toast;

/**
 * Shares the Uri as PDF via a chooser; null context does nothing; no matching app shows a toast.
 */
public class DefaultDocumentSharingController implements DocumentSharingController {
    @Nullable private final Context context;

    public DefaultDocumentSharingController(@Nullable Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public Context getContext() { return context; }

    @Override
    public void onDocumentPrepared(Uri shareUri) {
        if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, shareUri);
        try {
            context.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            notifyNoApplicationFoundForSharing();
        }
    }

    protected void notifyNoApplicationFoundForSharing() {
        if (context != null) Toast.makeText(context, "No application found for sharing.", Toast.LENGTH_SHORT).show();
    }
}
