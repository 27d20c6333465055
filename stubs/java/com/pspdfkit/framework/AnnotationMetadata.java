// PDF SDK stand-in: metadata of an annotation: the kind of its content record and its name.
package com.pspdfkit.framework;

public final class AnnotationMetadata {
    public final short kind;
    public final String name;

    private AnnotationMetadata(short kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    public static AnnotationMetadata fromContent(ContentAccessor content) { return content == null ? null : new AnnotationMetadata(content.kind(), null); }

    public static AnnotationMetadata fromAnnotation(AnnotationTable annotation) { return new AnnotationMetadata(annotation.type(), annotation.property1()); }
}
