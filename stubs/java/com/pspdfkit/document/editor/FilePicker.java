// Stand-in for the PDF SDK's file picker interface (where to save a new document).
package com.pspdfkit.document.editor;

import android.net.Uri;

import io.reactivex.Maybe;

public interface FilePicker {
    Maybe<Uri> getDestinationUri();
}
