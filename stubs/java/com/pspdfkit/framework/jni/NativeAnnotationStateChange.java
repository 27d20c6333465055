// PDF SDK stand-in: engine record of a review state change.
package com.pspdfkit.framework.jni;

import java.util.Date;

public class NativeAnnotationStateChange {
    private final String author;
    private final NativeAuthorState state;
    private final Date creationDate;

    public NativeAnnotationStateChange(String author, NativeAuthorState state, Date creationDate) {
        this.author = author;
        this.state = state;
        this.creationDate = creationDate;
    }

    public String getAuthor() { return author; }
    public NativeAuthorState getState() { return state; }
    public Date getCreationDate() { return creationDate; }
}
