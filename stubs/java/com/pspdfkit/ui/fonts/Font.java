// Stand-in for the PDF SDK's font: a name and its font files.
package com.pspdfkit.ui.fonts;

import java.io.File;
import java.util.List;

public class Font {
    private final String name;
    private final List<File> fontFiles;

    public Font(String name, List<File> fontFiles) {
        this.name = name;
        this.fontFiles = fontFiles;
    }

    public String getName() { return name; }
    public List<File> getFontFiles() { return fontFiles; }
}
