// PDF SDK stand-in: one author's review state change.
package com.pspdfkit.annotations.note;

import java.util.Date;

/**
 * Plain holder; the Date is kept and returned as given.
 */
public class AnnotationStateChange {
    private final String author;
    private final AuthorState authorState;
    private final Date creationDate;

    public AnnotationStateChange(String author, AuthorState authorState, Date creationDate) {
        this.author = author;
        this.authorState = authorState;
        this.creationDate = creationDate;
    }

    public String getAuthor() { return author; }
    public AuthorState getAuthorState() { return authorState; }
    public Date getCreationDate() { return creationDate; }
}
