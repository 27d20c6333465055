// PDF SDK stand-in: an engine script event; rc false means the script rejected the change.
package com.pspdfkit.framework.jni;

public class NativeJSEvent {
    private final boolean rc;

    public NativeJSEvent(boolean rc) { this.rc = rc; }

    public boolean getRc() { return rc; }
}
