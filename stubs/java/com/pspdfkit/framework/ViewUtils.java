// PDF SDK stand-in: view helpers.
package com.pspdfkit.framework;

import android.view.View;

public final class ViewUtils {
    /** Lays the view out and draws it again. */
    public static void refresh(View view) {
        view.requestLayout();
        view.invalidate();
    }
}
