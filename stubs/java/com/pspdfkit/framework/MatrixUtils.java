// PDF SDK stand-in: matrix helpers.
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.List;

public final class MatrixUtils {
    private MatrixUtils() {}

    /** A length scaled by the matrix. */
    public static float scale(float value, Matrix matrix) { return matrix.mapRadius(value); }

    /** Maps the points in place. */
    public static void mapPoints(List<PointF> points, Matrix matrix) {
        float[] xy = new float[2];
        for (PointF point : points) {
            xy[0] = point.x;
            xy[1] = point.y;
            matrix.mapPoints(xy);
            point.set(xy[0], xy[1]);
        }
    }
}
