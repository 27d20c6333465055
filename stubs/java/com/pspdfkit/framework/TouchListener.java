// PDF SDK stand-in: base of touch gesture handlers.
package com.pspdfkit.framework;

public abstract class TouchListener implements GestureHandler {
}
