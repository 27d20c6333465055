// PDF SDK stand-in: PdfValue to and from the engine's value (a string).
package com.pspdfkit.framework;

import com.pspdfkit.document.PdfValue;

public final class PdfValueConverter {
    public static PdfValue toPdfValue(String nativeValue) { return nativeValue == null ? null : new PdfValue(nativeValue); }

    public static String toNativeValue(PdfValue value) { return value == null ? null : value.getString(); }
}
