// Stand-in for the PDF SDK's processor task.
package com.pspdfkit.document.processor;

public class PdfProcessorTask {
    final com.pspdfkit.document.PdfDocument document;

    public PdfProcessorTask(com.pspdfkit.document.PdfDocument document) { this.document = document; }

    public enum AnnotationProcessingMode { KEEP, FLATTEN, DELETE, PRINT }
}
