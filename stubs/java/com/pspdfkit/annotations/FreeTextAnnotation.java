// Stand-in for the PDF SDK's free text annotation: keeps its style and text in memory.
package com.pspdfkit.annotations;

import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.utils.EdgeInsets;

import java.util.ArrayList;
import java.util.List;

public class FreeTextAnnotation extends Annotation {
    private String contents;
    private float textSize = 18f;
    private float alpha = 1f;
    private BlendMode blendMode = BlendMode.NORMAL;
    private BorderStyle borderStyle = BorderStyle.NONE;
    private float borderWidth;
    private int borderColor;
    private int fillColor;
    private List<Integer> borderDashArray = new ArrayList<>();
    private EdgeInsets textInsets = new EdgeInsets();
    private List<PointF> callOutPoints = new ArrayList<>();

    public FreeTextAnnotation(int pageIndex, RectF boundingBox, String contents) {
        super(AnnotationType.FREETEXT, pageIndex);
        setBoundingBox(boundingBox);
        this.contents = contents;
    }

    public enum FreeTextAnnotationIntent { FREE_TEXT, FREE_TEXT_CALLOUT, FREE_TEXT_TYPE_WRITER }

    private FreeTextAnnotationIntent intent = FreeTextAnnotationIntent.FREE_TEXT;
    private LineEndType lineEnd = LineEndType.NONE;
    private String fontName;

    public FreeTextAnnotation(DocumentTable properties, NativeAnnotation nativeAnnotation) {
        super(AnnotationType.FREETEXT, properties, nativeAnnotation);
        contents = super.getContents();
        borderWidth = super.getBorderWidth();
        textSize = properties.getTextSize();
        fontName = properties.getFontName();
        intent = FreeTextAnnotationIntent.values()[properties.getIntent()];
    }

    public FreeTextAnnotationIntent getIntent() { return intent; }
    public LineEndType getLineEnd() { return lineEnd; }
    public void setLineEnd(LineEndType lineEnd) { this.lineEnd = lineEnd; }
    public String getFontName() { return fontName; }
    public void setFontName(String fontName) { this.fontName = fontName; }

    public String getContents() { return contents; }
    public float getTextSize() { return textSize; }
    /**
     * This setter and the others in this class only store a field, with no modified flag or change
     * notice as in the SDK.
     */
    public void setTextSize(float textSize) { this.textSize = textSize; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public BlendMode getBlendMode() { return blendMode; }
    public void setBlendMode(BlendMode blendMode) { this.blendMode = blendMode; }
    public BorderStyle getBorderStyle() { return borderStyle; }
    public void setBorderStyle(BorderStyle borderStyle) { this.borderStyle = borderStyle; }
    public float getBorderWidth() { return borderWidth; }
    public void setBorderWidth(float borderWidth) { this.borderWidth = borderWidth; }
    public int getBorderColor() { return borderColor; }
    public void setBorderColor(int borderColor) { this.borderColor = borderColor; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int fillColor) { this.fillColor = fillColor; }
    public List<Integer> getBorderDashArray() { return borderDashArray; }
    public int getRotation() { return getInternal().getRotation(); }
    public EdgeInsets getTextInsets() { return textInsets; }
    public void setTextInsets(EdgeInsets textInsets) { this.textInsets = textInsets; }
    public List<PointF> getCallOutPoints() { return callOutPoints; }
    public void setCallOutPoints(List<PointF> callOutPoints) { this.callOutPoints = callOutPoints; }
}
