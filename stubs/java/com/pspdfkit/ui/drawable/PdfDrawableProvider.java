// Stands in for the PDF SDK's drawable provider: something drawn over the pages of the fragment.
package com.pspdfkit.ui.drawable;

import android.graphics.Canvas;

public abstract class PdfDrawableProvider {
    private Runnable onDrawablesChanged;

    /** Draws over the page; the canvas is in page points from the top left corner. */
    public abstract void draw(Canvas canvas, int pageIndex);

    /** The fragment that shows the drawables redraws its pages on each change. */
    public void setOnDrawablesChangedListener(Runnable listener) {
        onDrawablesChanged = listener;
    }

    protected void notifyDrawablesChanged() {
        if (onDrawablesChanged != null) onDrawablesChanged.run();
    }
}
