// PDF SDK stand-in: the engine's annotation store; hands out each annotation's property record.
package com.pspdfkit.framework.jni;

public class NativeAnnotationManager {
    public byte[] getProperties(NativeAnnotation annotation) { return annotation.properties; }
}
