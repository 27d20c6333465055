// Stands in for the PDF SDK's search view listener with empty defaults.
package com.pspdfkit.ui.search;

import com.pspdfkit.document.search.SearchResult;

public class SimpleSearchResultListener {
    public void onSearchResultSelected(SearchResult result) {
    }

    public void onSearchStarted(String searchTerm) {
    }

    public void onSearchCleared() {
    }
}
