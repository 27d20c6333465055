// PDF SDK stand-in: the colour a stamp is drawn in (its annotation colour).
package com.pspdfkit.framework;

import com.pspdfkit.annotations.StampAnnotation;

public final class StampColors {
    public static int getStampColor(StampAnnotation stamp) { return stamp.getColor(); }
}
