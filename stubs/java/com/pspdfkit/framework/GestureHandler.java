// PDF SDK stand-in: handles the gestures of a page.
package com.pspdfkit.framework;

import android.view.MotionEvent;

public interface GestureHandler {
    boolean hasHitAnnotation(MotionEvent event);

    void updateHitState(MotionEvent event);

    boolean handleTap(MotionEvent event);
}
