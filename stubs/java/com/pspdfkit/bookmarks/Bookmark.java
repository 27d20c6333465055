// Stands in for the PDF SDK's bookmark: a named page of a document.
package com.pspdfkit.bookmarks;

import java.util.UUID;

public class Bookmark {
    private final String uuid;
    private final String name;
    private final Integer pageIndex;

    public Bookmark(String name, int pageIndex) {
        this(UUID.randomUUID().toString(), name, pageIndex);
    }

    public Bookmark(String uuid, String name, int pageIndex) {
        this.uuid = uuid;
        this.name = name;
        this.pageIndex = pageIndex;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }
}
