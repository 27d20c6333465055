// Stand-in for the PDF SDK's activity implementation: keeps the print requests it gets (no print renderer).
package com.pspdfkit.ui;

import android.support.annotation.Nullable;

import com.pspdfkit.document.printing.PrintOptions;

public class PdfActivityImpl {
    public int printDialogRequests;
    @Nullable public PrintOptions printedWith;

    public void showPrintDialog() { printDialogRequests++; }

    public void performPrint(PrintOptions options) { printedWith = options; }
}
