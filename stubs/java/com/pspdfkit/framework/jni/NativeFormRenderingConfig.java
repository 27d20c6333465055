// PDF SDK stand-in: form highlight settings for page rendering.
package com.pspdfkit.framework.jni;

public class NativeFormRenderingConfig {
    public final int mHighlightColor;
    public final boolean mRenderHighlight;
    public final int mHighlightAlpha;

    public NativeFormRenderingConfig(int highlightColor, boolean renderHighlight, int highlightAlpha) {
        mHighlightColor = highlightColor;
        mRenderHighlight = renderHighlight;
        mHighlightAlpha = highlightAlpha;
    }
}
