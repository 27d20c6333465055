// PDF SDK stand-in: holder of the licence and the font manager.
package com.pspdfkit.framework;

import com.pspdfkit.ui.fonts.FontManager;

public final class LicenseChecker {
    private static final License license = new License();
    private static final FontManager fontManager = new FontManager();

    public static License getLicense() { return license; }
    public static FontManager getFontManager() { return fontManager; }
}
