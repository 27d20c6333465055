// Stand-in for the PDF SDK's viewer configuration: the options these files read, with setters.
package com.pspdfkit.configuration;

import java.util.Arrays;
import java.util.List;

public class PdfConfiguration {
    private boolean videoPlaybackEnabled = true;
    private boolean textSelectionPopupToolbarEnabled = true;
    private boolean invertColors;
    private boolean toGrayscale;
    private float resizeGuideSnapAllowance = 8f;
    private List<Number> guideLineIntervals = Arrays.<Number>asList(6f, 6f);

    public boolean isVideoPlaybackEnabled() { return videoPlaybackEnabled; }
    public void setVideoPlaybackEnabled(boolean enabled) { videoPlaybackEnabled = enabled; }
    public boolean isTextSelectionPopupToolbarEnabled() { return textSelectionPopupToolbarEnabled; }
    public void setTextSelectionPopupToolbarEnabled(boolean enabled) { textSelectionPopupToolbarEnabled = enabled; }
    public boolean isInvertColors() { return invertColors; }
    public void setInvertColors(boolean invertColors) { this.invertColors = invertColors; }
    public boolean isToGrayscale() { return toGrayscale; }
    public void setToGrayscale(boolean toGrayscale) { this.toGrayscale = toGrayscale; }
    public float getResizeGuideSnapAllowance() { return resizeGuideSnapAllowance; }
    public List<Number> getGuideLineIntervals() { return guideLineIntervals; }
}
