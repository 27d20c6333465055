// PDF SDK stand-in: receiver of an annotation's properties by key.
package com.pspdfkit.framework;

public interface AnnotationPropertySink {
    void put(int key, Object value);
}
