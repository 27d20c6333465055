// Stands in for the PDF SDK's search result highlighter: marks the given results on their pages.
package com.pspdfkit.ui.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import com.pspdfkit.document.search.SearchResult;
import com.pspdfkit.ui.drawable.PdfDrawableProvider;
import java.util.ArrayList;
import java.util.List;

public class SearchResultHighlighter extends PdfDrawableProvider {
    private final Paint paint = new Paint();
    private List<SearchResult> searchResults = new ArrayList<>();

    public SearchResultHighlighter(Context context) {
        // The context is ignored and the color is fixed, whereas the SDK's highlighter takes its
        // colors from the theme.
        paint.setColor(0x80FFEB3B);
    }

    public void setSearchResults(List<SearchResult> searchResults) {
        this.searchResults = new ArrayList<>(searchResults);
        notifyDrawablesChanged();
    }

    @Override
    public void draw(Canvas canvas, int pageIndex) {
        for (SearchResult result : searchResults) {
            if (result.pageIndex == pageIndex) canvas.drawRect(result.textBlock.pageRect, paint);
        }
    }
}
