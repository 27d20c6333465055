// Stand-in for the PDF SDK's URI action: keeps its URI.
package com.pspdfkit.annotations.actions;

public class UriAction extends Action {
    private final String uri;

    public UriAction(String uri) {
        super(null);
        this.uri = uri;
    }

    public String getUri() { return uri; }
}
