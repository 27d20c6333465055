// Stand-in for the PDF SDK's document fragment: keeps its document, configuration and current page (no page renderer).
package com.pspdfkit.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.UriAction;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;

public class PdfFragment extends Fragment {
    @Nullable private PdfDocument document;
    private PdfConfiguration configuration = new PdfConfiguration();
    private int pageIndex;

    public PdfFragment() {}

    public PdfFragment(@Nullable PdfDocument document, PdfConfiguration configuration) {
        this.document = document;
        this.configuration = configuration;
    }

    @Nullable public PdfDocument getDocument() { return document; }

    public PdfConfiguration getConfiguration() { return configuration; }

    public int getPageIndex() { return pageIndex; }

    public void setPageIndex(int pageIndex, boolean animated) { this.pageIndex = pageIndex; }

    /** URI actions open the URI in a viewer app. */
    public void executeAction(Action action) {
        if (action instanceof UriAction && getContext() != null) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((UriAction) action).getUri())));
        }
    }

    /** The stand-in draws no pages, so there is nothing to redraw. */
    public void notifyAnnotationHasChanged(Annotation annotation) {}
}
