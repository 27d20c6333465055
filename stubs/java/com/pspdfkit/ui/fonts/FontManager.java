// PDF SDK stand-in: the fonts available to annotations (the platform's Roboto family).
package com.pspdfkit.ui.fonts;

import java.util.Collections;
import java.util.List;

public class FontManager {
    private final List<Font> availableFonts = Collections.singletonList(new Font("Roboto", Collections.<java.io.File>emptyList()));

    public List<Font> getAvailableFonts() { return availableFonts; }

    public Font getFontByName(String name) {
        for (Font font : availableFonts) {
            if (font.getName().equals(name)) return font;
        }
        return null;
    }
}
