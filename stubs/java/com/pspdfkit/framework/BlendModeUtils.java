// PDF SDK stand-in: paints and backgrounds for annotation blend modes.
package com.pspdfkit.framework;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.pspdfkit.annotations.BlendMode;

public final class BlendModeUtils {
    private BlendModeUtils() {}

    public static Paint applyBlendMode(Paint paint, BlendMode blendMode) {
        paint.setXfermode(blendMode == BlendMode.NORMAL ? null
                : new PorterDuffXfermode(blendMode == BlendMode.MULTIPLY ? PorterDuff.Mode.MULTIPLY : PorterDuff.Mode.SCREEN));
        return paint;
    }

    /** The colour that leaves the page unchanged under the blend mode. */
    public static int backgroundColorFor(BlendMode blendMode) {
        switch (blendMode) {
            case MULTIPLY: return Color.WHITE;
            case SCREEN: return Color.BLACK;
            default: return Color.TRANSPARENT;
        }
    }

    /** Blending needs the view drawn in software. */
    public static void prepareView(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
