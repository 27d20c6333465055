// PDF SDK stand-in: the layout that holds selected annotation views and their resize handles.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class AnnotationSelectionLayout extends ViewGroup {
    public enum Handle { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, LEFT_SIDE, RIGHT_SIDE, TOP_SIDE, BOTTOM_SIDE }

    public AnnotationSelectionLayout(Context context) {
        super(context);
    }

    /** The child's bounds in this layout's coordinates. */
    public Rect getBounds(View child, Rect outRect) {
        outRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        return outRect;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(child.getLeft(), child.getTop(), child.getLeft() + child.getMeasuredWidth(), child.getTop() + child.getMeasuredHeight());
        }
    }
}
