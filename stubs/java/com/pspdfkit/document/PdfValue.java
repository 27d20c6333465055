// PDF SDK stand-in: a PDF object value (strings only here).
package com.pspdfkit.document;

public class PdfValue {
    private final String string;

    public PdfValue(String string) { this.string = string; }

    public String getString() { return string; }
}
