// PDF SDK stand-in: resource helpers.
package com.pspdfkit.framework;

import android.content.Context;

public final class ResourceUtils {
    private ResourceUtils() {}

    public static String getString(Context context, int resId) { return context.getString(resId); }

    /** The string in the given view's context when there is a view, else in the context. */
    public static String getString(Context context, int resId, android.view.View view) { return (view != null ? view.getContext() : context).getString(resId); }

    public static String getQuantityString(Context context, int resId, int quantity, Object[] formatArgs) { return context.getResources().getQuantityString(resId, quantity, formatArgs); }
}
