// PDF SDK stand-in: a layout that places its children over page rectangles (PDF coordinates mapped to the view).
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

public class OverlayLayout extends ViewGroup {
    private final Matrix pdfToViewMatrix = new Matrix();

    public OverlayLayout(Context context) {
        super(context);
    }

    public Matrix getPdfToViewTransformation(Matrix outMatrix) {
        outMatrix.set(pdfToViewMatrix);
        return outMatrix;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof PageLayoutParams) {
                PageRect pageInfo = ((PageLayoutParams) child.getLayoutParams()).pageInfo;
                pageInfo.updateScreenRect(pdfToViewMatrix);
                RectF s = pageInfo.getScreenRect();
                child.layout((int) s.left, (int) s.top, (int) s.right, (int) s.bottom);
            }
        }
    }

    /** Layout parameters of a child placed over a page rectangle. */
    public static class PageLayoutParams extends ViewGroup.LayoutParams {
        public enum Mode { DEFAULT }

        public final PageRect pageInfo;
        public final Mode mode;

        public PageLayoutParams(RectF pageRect, Mode mode) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.pageInfo = new PageRect(pageRect);
            this.mode = mode;
        }
    }

    /** A rectangle in page coordinates and where it is on the screen. */
    public static class PageRect {
        private final RectF pageRect;
        private final RectF screenRect = new RectF();

        PageRect(RectF pageRect) {
            this.pageRect = new RectF(pageRect);
        }

        public RectF getPageRect() { return pageRect; }
        public RectF getScreenRect() { return screenRect; }

        public void updateScreenRect(Matrix pdfToView) { pdfToView.mapRect(screenRect, pageRect); }

        public void updatePageRect(Matrix pdfToView) {
            Matrix viewToPdf = new Matrix();
            pdfToView.invert(viewToPdf);
            viewToPdf.mapRect(pageRect, screenRect);
        }
    }
}
