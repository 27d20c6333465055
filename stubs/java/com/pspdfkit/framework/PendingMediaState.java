// PDF SDK stand-in: saved playback state of a media annotation, restored when its page loads.
package com.pspdfkit.framework;

public class PendingMediaState {
    public final int pageIndex;
    public final int objectNumber;
    public final boolean shouldPlay;
    public final int position;

    public PendingMediaState(int pageIndex, int objectNumber, boolean shouldPlay, int position) {
        this.pageIndex = pageIndex;
        this.objectNumber = objectNumber;
        this.shouldPlay = shouldPlay;
        this.position = position;
    }
}
