// PDF SDK stand-in: whether the engine's form support runs for a document.
package com.pspdfkit.framework.jni;

public class NativeFormSupport {
    private boolean enabled = true;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
