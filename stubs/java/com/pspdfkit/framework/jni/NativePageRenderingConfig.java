// PDF SDK stand-in: engine page rendering settings, kept as given.
package com.pspdfkit.framework.jni;

import java.util.ArrayList;

public class NativePageRenderingConfig {
    public final int mBackgroundColor;
    public final NativeFormRenderingConfig mFormConfig;
    public final boolean mRenderAnnotations;
    public final int mRenderFlags;
    public final ArrayList<NativeAnnotationType> mExcludedAnnotationTypes;
    public final boolean mDrawRedactAsRedacted;
    public final int mExtraRenderFlag;
    public final int mExtraRenderValue;
    public final boolean mInvertColors;
    public final boolean mRenderForms;
    public final byte mColorMode;
    public final boolean mRenderText;
    public final boolean mTransparentBackground;
    public final boolean mShowSignHere;
    public final boolean mRenderOnlyAnnotations;

    public NativePageRenderingConfig(int backgroundColor, NativeFormRenderingConfig formConfig, boolean renderAnnotations, int renderFlags,
            ArrayList<NativeAnnotationType> excludedAnnotationTypes, boolean drawRedactAsRedacted, int extraRenderFlag, int extraRenderValue,
            boolean invertColors, boolean renderForms, byte colorMode, boolean renderText, boolean transparentBackground,
            boolean showSignHere, boolean renderOnlyAnnotations) {
        mBackgroundColor = backgroundColor;
        mFormConfig = formConfig;
        mRenderAnnotations = renderAnnotations;
        mRenderFlags = renderFlags;
        mExcludedAnnotationTypes = excludedAnnotationTypes;
        mDrawRedactAsRedacted = drawRedactAsRedacted;
        mExtraRenderFlag = extraRenderFlag;
        mExtraRenderValue = extraRenderValue;
        mInvertColors = invertColors;
        mRenderForms = renderForms;
        mColorMode = colorMode;
        mRenderText = renderText;
        mTransparentBackground = transparentBackground;
        mShowSignHere = showSignHere;
        mRenderOnlyAnnotations = renderOnlyAnnotations;
    }
}
