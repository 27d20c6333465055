// PDF SDK stand-in: layout of a page view; its children carry the page's place on screen.
package com.pspdfkit.framework;

import android.graphics.RectF;
import android.view.ViewGroup;

public class PageLayout2 {
    public static class PageInfo {
        private final RectF screenRect;

        public PageInfo(RectF screenRect) { this.screenRect = screenRect; }

        public RectF getScreenRect() { return screenRect; }
    }

    public static class PageLayoutParams extends ViewGroup.LayoutParams {
        public final PageInfo pageInfo;

        public PageLayoutParams(PageInfo pageInfo) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.pageInfo = pageInfo;
        }
    }
}
