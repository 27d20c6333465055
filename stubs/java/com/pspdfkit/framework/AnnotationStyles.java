// PDF SDK stand-in: styles of the annotation editing UI.
package com.pspdfkit.framework;

import android.graphics.Color;

public final class AnnotationStyles {
    private static final GuideStyle guideStyle = new GuideStyle(4f, Color.rgb(0x2b, 0x92, 0xe4), 2f);

    private AnnotationStyles() {}

    public static GuideStyle getGuideStyle() { return guideStyle; }
}
