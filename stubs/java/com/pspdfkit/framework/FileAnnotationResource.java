// PDF SDK stand-in: the file resource of a file annotation, by resource id.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.FileAnnotation;

public class FileAnnotationResource {
    private final FileAnnotation annotation;
    private final String resourceId;

    public FileAnnotationResource(FileAnnotation annotation, String resourceId) {
        this.annotation = annotation;
        this.resourceId = resourceId;
    }

    public FileAnnotation getAnnotation() { return annotation; }
    public String getResourceId() { return resourceId; }
}
