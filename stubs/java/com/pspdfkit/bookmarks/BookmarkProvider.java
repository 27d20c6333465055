// Stands in for the PDF SDK's bookmark provider: the bookmarks of one open document.
package com.pspdfkit.bookmarks;

import java.util.ArrayList;
import java.util.List;

public class BookmarkProvider {
    private final List<Bookmark> bookmarks = new ArrayList<>();

    public synchronized List<Bookmark> getBookmarks() {
        return new ArrayList<>(bookmarks);
    }

    public synchronized void addBookmark(Bookmark bookmark) {
        bookmarks.add(bookmark);
    }

    public synchronized void removeBookmark(Bookmark bookmark) {
        bookmarks.remove(bookmark);
    }
}
