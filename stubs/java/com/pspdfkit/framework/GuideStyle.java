// PDF SDK stand-in: how resize guides are drawn.
package com.pspdfkit.framework;

public class GuideStyle {
    public final float inset;
    public final int color;
    public final float strokeWidth;

    public GuideStyle(float inset, int color, float strokeWidth) {
        this.inset = inset;
        this.color = color;
        this.strokeWidth = strokeWidth;
    }
}
