// PDF SDK stand-in: context helpers.
package com.pspdfkit.framework;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public final class ContextUtils {
    private ContextUtils() {}

    public static FragmentManager getSupportFragmentManager(Activity activity) {
        return activity instanceof FragmentActivity ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
    }

    /** The activity a context wraps, or null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The drawable tinted with the colour. */
    public static android.graphics.drawable.Drawable tint(android.graphics.drawable.Drawable drawable, int color) {
        android.graphics.drawable.Drawable wrapped = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable.mutate());
        android.support.v4.graphics.drawable.DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
