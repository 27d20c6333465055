// PDF SDK stand-in: converters from engine record values to SDK values.
package com.pspdfkit.framework.jni;

import android.graphics.RectF;

import com.pspdfkit.framework.ColorAccessor;
import com.pspdfkit.framework.DateAccessor;
import com.pspdfkit.framework.EdgeInsetAccessor;
import com.pspdfkit.framework.FloatAccessor;
import com.pspdfkit.framework.RectAccessor;
import com.pspdfkit.utils.EdgeInsets;

import java.util.Date;
import java.util.EnumSet;

public final class FlatbufferConverters {
    /** Bit n of bits stands for the constant of ordinal n; an empty set gives noFlags when there is one. */
    public static <E extends Enum<E>> EnumSet<E> toEnumSet(long bits, Class<E> enumClass, E noFlags) {
        EnumSet<E> result = EnumSet.noneOf(enumClass);
        for (E constant : enumClass.getEnumConstants()) {
            if ((bits & (1L << constant.ordinal())) != 0) result.add(constant);
        }
        if (result.isEmpty() && noFlags != null) result.add(noFlags);
        return result;
    }

    public static <E extends Enum<E>> E toEnum(int ordinal, Class<E> enumClass) { return enumClass.getEnumConstants()[ordinal]; }

    public static Date toDate(DateAccessor date) { return date == null ? null : new Date(date.get()); }

    public static RectF toRect(RectAccessor rect) { return rect == null ? null : new RectF(rect.left(), rect.top(), rect.right(), rect.bottom()); }

    public static Integer toColor(ColorAccessor color) { return color == null ? null : (int) color.get(); }

    public static Float toFloat(FloatAccessor value) { return value == null ? null : value.get(); }

    public static EdgeInsets toEdgeInset(EdgeInsetAccessor insets) { return insets == null ? null : new EdgeInsets(insets.top(), insets.left(), insets.bottom(), insets.right()); }
}
