// PDF SDK stand-in: pastes the copied annotation onto a page.
package com.pspdfkit.framework;

import android.graphics.PointF;

import io.reactivex.Completable;

public interface ClipboardPaster {
    boolean canPaste();

    Completable paste(int pageIndex, PointF point);
}
