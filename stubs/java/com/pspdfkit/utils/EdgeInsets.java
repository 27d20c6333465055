// Stand-in for the PDF SDK's edge insets.
package com.pspdfkit.utils;

public class EdgeInsets {
    public float top;
    public float left;
    public float bottom;
    public float right;

    public EdgeInsets() {}

    public EdgeInsets(float top, float left, float bottom, float right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
