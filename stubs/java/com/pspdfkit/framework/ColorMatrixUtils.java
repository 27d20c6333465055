// PDF SDK stand-in: colour matrices.
package com.pspdfkit.framework;

import android.graphics.ColorMatrix;

public final class ColorMatrixUtils {
    private ColorMatrixUtils() {}

    public static ColorMatrix getGrayscaleMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        return matrix;
    }
}
