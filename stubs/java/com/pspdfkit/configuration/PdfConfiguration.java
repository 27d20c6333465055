// Stands in for the PDF SDK's fragment configuration: how the pages are laid out, scrolled, fitted and coloured.
package com.pspdfkit.configuration;

import android.os.Parcel;
import android.os.Parcelable;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;

/** The stand-in has no text selection, copy, editing, link detection or saving, so their switches change nothing. */
public class PdfConfiguration implements Parcelable {
    private PageScrollDirection scrollDirection = PageScrollDirection.HORIZONTAL;
    private PageLayoutMode layoutMode = PageLayoutMode.AUTO;
    private PageScrollMode scrollMode = PageScrollMode.PER_PAGE;
    private PageFitMode fitMode = PageFitMode.FIT_TO_SCREEN;
    private boolean invertColors;
    private boolean firstPageAlwaysSingle;
    private int pagePadding;

    private PdfConfiguration() {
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
