// Stands in for the PDF SDK's URI action: a link to an address outside the document.
package com.pspdfkit.annotations.actions;

public class UriAction extends Action {
    private final String uri;

    public UriAction(String uri) {
        super(ActionType.URI, null);
        this.uri = uri;
    }

    public String getUri() { return uri; }
}
