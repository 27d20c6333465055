// PDF SDK stand-in: receiver of the engine's form changes.
package com.pspdfkit.framework.jni;

public interface NativeFormObserver {
}
