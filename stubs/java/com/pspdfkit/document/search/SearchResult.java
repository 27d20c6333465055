// Stands in for the PDF SDK's search result: a match of the searched text on a page.
package com.pspdfkit.document.search;

import android.graphics.RectF;

public class SearchResult {
    public final int pageIndex;
    public final TextBlock textBlock;
    /** The match with some of the text around it, as the search view lists it. */
    public final String snippet;

    public SearchResult(int pageIndex, TextBlock textBlock, String snippet) {
        this.pageIndex = pageIndex;
        this.textBlock = textBlock;
        this.snippet = snippet;
    }

    /** The matched text and where it sits on its page, in page points from the top left corner. */
    public static class TextBlock {
        public final String text;
        public final RectF pageRect;

        public TextBlock(String text, RectF pageRect) {
            this.text = text;
            this.pageRect = pageRect;
        }
    }
}
