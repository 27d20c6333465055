/*
 * Defines the event payload types posted through EventBus. Event is the shared base that EventBus
 * filters by type, and each subclass carries final public fields describing what happened.
 */
package com.pspdfkit.events;

import android.support.annotation.IntRange;

import com.pspdfkit.document.PdfDocument;

/**
 * Lists all the events and commands PSPDFKit broadcasts.
 */
public final class Events {
    /**
     * The private constructor keeps this class a namespace only, so it can never be instantiated.
     */
    private Events() {
    }

    /**
     * Base class used for all the events PSPDFKit produces.
     */
    public abstract static class Event {
    }

    /**
     * Broadcast when the current page changes.
     */
    public static class OnPageChanged extends Event {
        public final int pageIndex;

        public OnPageChanged(int pageIndex)
        {
            this.pageIndex = pageIndex;
        }

        @Override
        public int hashCode()
        {
            // Using the page index itself as the hash stays consistent with equals, which compares
            // only pageIndex.
            return pageIndex;
        }

        @Override
        public boolean equals(Object o)
        {
            if ( this == o ) {
                return true;
            }
            // Comparing getClass rather than using instanceof means a subclass instance never
            // equals an OnPageChanged, even with the same index.
            if ( o == null || getClass() != o.getClass() ) {
                return false;
            }

            final OnPageChanged that = (OnPageChanged) o;

            return pageIndex == that.pageIndex;
        }

        @Override
        public String toString()
        {
            return "OnPageChanged{" +
                    "pageIndex=" + pageIndex +
                    '}';
        }
    }

    /* Broadcast when the zoom scale of a page changed. */
    public static class OnZoomScaleFactorChanged extends Event {

        public final PdfDocument document;
        public final float zoomScaleFactor;
        @IntRange(from = 0) public final int pageIndex;

        /**
         * The constructor takes pageIndex before zoomScaleFactor. Without an equals override,
         * instances compare by identity.
         */
        public OnZoomScaleFactorChanged(final PdfDocument document, @IntRange(from = 0) final int pageIndex, final float zoomScaleFactor)
        {
            this.document = document;
            this.zoomScaleFactor = zoomScaleFactor;
            this.pageIndex = pageIndex;
        }
    }
}
