// Stand-in for the PDF SDK's sharing options: how annotations go into the shared copy.
package com.pspdfkit.document.sharing;

import com.pspdfkit.document.processor.PdfProcessorTask;

public class SharingOptions {
    private final PdfProcessorTask.AnnotationProcessingMode annotationProcessingMode;

    public SharingOptions(PdfProcessorTask.AnnotationProcessingMode annotationProcessingMode) {
        this.annotationProcessingMode = annotationProcessingMode;
    }

    public PdfProcessorTask.AnnotationProcessingMode getAnnotationProcessingMode() { return annotationProcessingMode; }
}
