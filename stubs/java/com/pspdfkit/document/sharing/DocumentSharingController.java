// Stand-in for the PDF SDK's sharing controller interface: told when the shared copy is ready.
package com.pspdfkit.document.sharing;

import android.content.Context;
import android.net.Uri;

public interface DocumentSharingController {
    Context getContext();

    void onDocumentPrepared(Uri shareUri);
}
