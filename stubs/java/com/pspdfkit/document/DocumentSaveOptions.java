// Stand-in for the PDF SDK's save options: password, permissions, incremental flag and PDF version.
package com.pspdfkit.document;

import android.support.annotation.Nullable;

import java.util.EnumSet;

/**
 * Holds save settings as given; the password may be null.
 */
public class DocumentSaveOptions {
    @Nullable private final String password;
    private final EnumSet<DocumentPermissions> permissions;
    private final boolean incremental;
    private final PdfVersion pdfVersion;

    public DocumentSaveOptions(@Nullable String password, EnumSet<DocumentPermissions> permissions, boolean incremental, PdfVersion pdfVersion) {
        this.password = password;
        this.permissions = permissions;
        this.incremental = incremental;
        this.pdfVersion = pdfVersion;
    }

    @Nullable public String getPassword() { return password; }
    public EnumSet<DocumentPermissions> getPermissions() { return permissions; }
    public boolean isIncremental() { return incremental; }
    public PdfVersion getPdfVersion() { return pdfVersion; }
}
