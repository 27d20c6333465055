// PDF SDK stand-in: something that frees its resources for reuse.
package com.pspdfkit.framework;

public interface Recyclable {
    void recycle();
}
