// PDF SDK stand-in: values derived from a configuration.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;

import java.util.Arrays;
import java.util.List;

public final class ConfigurationUtils {
    private ConfigurationUtils() {}

    /** Annotation types that react to taps: every type (the stand-in configuration has no restriction). */
    public static List<AnnotationType> getTouchableAnnotations(PdfConfiguration configuration) {
        return Arrays.asList(AnnotationType.values());
    }
}
