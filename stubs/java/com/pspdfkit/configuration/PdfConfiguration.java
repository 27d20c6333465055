// Stands in for the PDF SDK's viewer configuration: page layout, scrolling, fit and colours, and the options the SDK's views read.
package com.pspdfkit.configuration;

import android.os.Parcel;
import android.os.Parcelable;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import java.util.Arrays;
import java.util.List;

/** The builder's copy, editing, link detection, text selection and saving switches change nothing in the stand-in. */
public class PdfConfiguration implements Parcelable {
    private PageScrollDirection scrollDirection = PageScrollDirection.HORIZONTAL;
    private PageLayoutMode layoutMode = PageLayoutMode.AUTO;
    private PageScrollMode scrollMode = PageScrollMode.PER_PAGE;
    private PageFitMode fitMode = PageFitMode.FIT_TO_SCREEN;
    private boolean invertColors;
    private boolean firstPageAlwaysSingle;
    private int pagePadding;
    private boolean videoPlaybackEnabled = true;
    private boolean textSelectionPopupToolbarEnabled = true;
    private boolean toGrayscale;
    private float resizeGuideSnapAllowance = 8f;
    private List<Number> guideLineIntervals = Arrays.<Number>asList(6f, 6f);

    public PdfConfiguration() {
    }

    public PageScrollDirection getScrollDirection() {
        return scrollDirection;
    }

    public PageLayoutMode getLayoutMode() {
        return layoutMode;
    }

    public PageScrollMode getScrollMode() {
        return scrollMode;
    }

    public PageFitMode getFitMode() {
        return fitMode;
    }

    public boolean isInvertColors() {
        return invertColors;
    }

    public void setInvertColors(boolean invertColors) { this.invertColors = invertColors; }
    public boolean isVideoPlaybackEnabled() { return videoPlaybackEnabled; }
    public void setVideoPlaybackEnabled(boolean enabled) { videoPlaybackEnabled = enabled; }
    public boolean isTextSelectionPopupToolbarEnabled() { return textSelectionPopupToolbarEnabled; }
    public void setTextSelectionPopupToolbarEnabled(boolean enabled) { textSelectionPopupToolbarEnabled = enabled; }
    public boolean isToGrayscale() { return toGrayscale; }
    public void setToGrayscale(boolean toGrayscale) { this.toGrayscale = toGrayscale; }
    public float getResizeGuideSnapAllowance() { return resizeGuideSnapAllowance; }
    public List<Number> getGuideLineIntervals() { return guideLineIntervals; }

    public boolean isFirstPageAlwaysSingle() {
        return firstPageAlwaysSingle;
    }

    public int getPagePadding() {
        return pagePadding;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these seven settings are written, so after a parcel round trip the video playback,
        // popup toolbar, grayscale, snap allowance and guide line values fall back to their field
        // defaults; the SDK's configuration keeps all of its settings when parcelled.
        dest.writeString(scrollDirection.name());
        dest.writeString(layoutMode.name());
        dest.writeString(scrollMode.name());
        dest.writeString(fitMode.name());
        dest.writeInt(invertColors ? 1 : 0);
        dest.writeInt(firstPageAlwaysSingle ? 1 : 0);
        dest.writeInt(pagePadding);
    }

    public static final Creator<PdfConfiguration> CREATOR = new Creator<PdfConfiguration>() {
        @Override
        public PdfConfiguration createFromParcel(Parcel in) {
            return new Builder().scrollDirection(PageScrollDirection.valueOf(in.readString()))
                .layoutMode(PageLayoutMode.valueOf(in.readString())).scrollMode(PageScrollMode.valueOf(in.readString()))
                .fitMode(PageFitMode.valueOf(in.readString())).invertColors(in.readInt() == 1)
                .firstPageAlwaysSingle(in.readInt() == 1).pagePadding(in.readInt()).build();
        }

        @Override
        public PdfConfiguration[] newArray(int size) {
            return new PdfConfiguration[size];
        }
    };

    public static class Builder {
        private final PdfConfiguration configuration = new PdfConfiguration();

        public Builder scrollDirection(PageScrollDirection scrollDirection) {
            configuration.scrollDirection = scrollDirection;
            return this;
        }

        public Builder layoutMode(PageLayoutMode layoutMode) {
            configuration.layoutMode = layoutMode;
            return this;
        }

        public Builder scrollMode(PageScrollMode scrollMode) {
            configuration.scrollMode = scrollMode;
            return this;
        }

        public Builder fitMode(PageFitMode fitMode) {
            configuration.fitMode = fitMode;
            return this;
        }

        public Builder invertColors(boolean invertColors) {
            configuration.invertColors = invertColors;
            return this;
        }

        public Builder firstPageAlwaysSingle(boolean firstPageAlwaysSingle) {
            configuration.firstPageAlwaysSingle = firstPageAlwaysSingle;
            return this;
        }

        public Builder pagePadding(int pagePadding) {
            configuration.pagePadding = pagePadding;
            return this;
        }

        /**
         * Here this switch and the others below it only return the builder, while in the SDK each
         * sets the matching option in the configuration it builds.
         */
        public Builder disableCopyPaste() {
            return this;
        }

        public Builder automaticallyGenerateLinks(boolean generate) {
            return this;
        }

        public Builder disableAnnotationEditing() {
            return this;
        }

        public Builder disableFormEditing() {
            return this;
        }

        public Builder disableAnnotationRotation() {
            return this;
        }

        public Builder textSelectionEnabled(boolean enabled) {
            return this;
        }

        public Builder autosaveEnabled(boolean enabled) {
            return this;
        }

        public PdfConfiguration build() {
            return configuration;
        }
    }
}
