// PDF SDK stand-in: optional features switched on by the licence; this stand-in's licence grants none.
package com.pspdfkit.framework;

public final class Features {
    public boolean isEnabled() { return false; }
}
