// Stand-in for the PDF SDK's processing failure.
package com.pspdfkit.document.processor;

public class PdfProcessorException extends RuntimeException {
    public PdfProcessorException(String message) {
        super(message);
    }
}
