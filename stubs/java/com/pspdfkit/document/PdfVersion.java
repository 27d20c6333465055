// Stand-in for the PDF SDK's PDF version: major and minor number and the key length it allows.
package com.pspdfkit.document;

public final class PdfVersion {
    public static final PdfVersion PDF_1_0 = new PdfVersion(1, 0);
    public static final PdfVersion PDF_1_1 = new PdfVersion(1, 1);
    public static final PdfVersion PDF_1_2 = new PdfVersion(1, 2);
    public static final PdfVersion PDF_1_3 = new PdfVersion(1, 3);
    public static final PdfVersion PDF_1_4 = new PdfVersion(1, 4);
    public static final PdfVersion PDF_1_5 = new PdfVersion(1, 5);
    public static final PdfVersion PDF_1_6 = new PdfVersion(1, 6);
    public static final PdfVersion PDF_1_7 = new PdfVersion(1, 7);

    private final int majorVersion;
    private final int minorVersion;

    public PdfVersion(int majorVersion, int minorVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
    }

    public int getMajorVersion() { return majorVersion; }
    public int getMinorVersion() { return minorVersion; }

    /** PDF 1.3 and lower use 40-bit keys, 1.4 to 1.7 128-bit keys, 2.0 256-bit keys. */
    public int getMaxEncryptionKeyLength() {
        if (majorVersion >= 2) return 256;
        return minorVersion >= 4 ? 128 : 40;
    }
}
