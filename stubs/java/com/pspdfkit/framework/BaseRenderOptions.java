// PDF SDK stand-in: settings of a page rendering, kept as given.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.List;

public class BaseRenderOptions {
    /** Colour modes; CUSTOM takes the mode parameter as the engine's colour mode. */
    public enum RenderingMode {
        NORMAL, GRAYSCALE, INVERTED, CUSTOM;

        public int resolve(int modeParameter) { return this == CUSTOM ? modeParameter : ordinal(); }
    }

    public List<AnnotationType> annotationTypes = new ArrayList<>();
    public RenderingMode renderingMode = RenderingMode.NORMAL;
    public int modeParameter;
    public int backgroundColor;
    public int renderFlags;
    public int extraRenderFlag;
    public int extraRenderValue;
    public int formHighlightColor;
    public boolean formHighlightEnabled;
    public int formHighlightAlpha;
}
