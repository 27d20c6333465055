// PDF SDK stand-in: an engine annotation: its identifier, type and property record.
package com.pspdfkit.framework.jni;

public class NativeAnnotation {
    private final long identifier;
    private final NativeAnnotationType annotationType;
    final byte[] properties;

    public NativeAnnotation(long identifier, NativeAnnotationType annotationType, byte[] properties) {
        this.identifier = identifier;
        this.annotationType = annotationType;
        this.properties = properties;
    }

    public long getIdentifier() { return identifier; }
    public NativeAnnotationType getAnnotationType() { return annotationType; }
}
