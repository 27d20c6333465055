// Stand-in for the PDF SDK's print options: whether annotations print, and the page ranges.
package com.pspdfkit.document.printing;

import com.pspdfkit.datastructures.Range;

import java.util.List;

public class PrintOptions {
    private final boolean printAnnotations;
    private final List<Range> printRanges;

    public PrintOptions(boolean printAnnotations, List<Range> printRanges) {
        this.printAnnotations = printAnnotations;
        this.printRanges = printRanges;
    }

    public boolean isPrintAnnotations() { return printAnnotations; }
    public List<Range> getPrintRanges() { return printRanges; }
}
