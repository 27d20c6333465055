// PDF SDK stand-in: geometry helpers.
package com.pspdfkit.framework;

import android.graphics.PointF;

import com.pspdfkit.utils.Size;

public final class GeometryUtils {
    private GeometryUtils() {}

    /** Width and height swap at 90 and 270 degrees. */
    public static Size rotateSize(Size size, int degrees) {
        return degrees % 180 == 0 ? size : new Size(size.height, size.width);
    }

    /** The point where line (x1,y1)-(x2,y2) meets line (x3,y3)-(x4,y4). */
    public static PointF intersection(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        float d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        float a = x1 * y2 - y1 * x2;
        float b = x3 * y4 - y3 * x4;
        return new PointF((a * (x3 - x4) - (x1 - x2) * b) / d, (a * (y3 - y4) - (y1 - y2) * b) / d);
    }
}
