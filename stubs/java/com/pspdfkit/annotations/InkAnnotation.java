// PDF SDK stand-in: ink annotation with its lines.
package com.pspdfkit.annotations;

import android.graphics.PointF;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.PointTable;
import com.pspdfkit.framework.RectListTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

import java.util.ArrayList;
import java.util.List;

public class InkAnnotation extends Annotation {
    private final List<List<PointF>> lines = new ArrayList<>();

    public InkAnnotation(DocumentTable properties, NativeAnnotation nativeAnnotation) {
        super(AnnotationType.INK, properties, nativeAnnotation);
        for (int i = 0; i < properties.getLinesLength(); i++) {
            RectListTable line = properties.getLines(new RectListTable(), i);
            List<PointF> points = new ArrayList<>();
            for (int j = 0; j < line.getPointsLength(); j++) {
                PointTable point = line.getPoints(new PointTable(), j);
                points.add(new PointF(point.getX(), point.getY()));
            }
            lines.add(points);
        }
    }

    public List<List<PointF>> getLines() { return lines; }
    public float getLineWidth() { return getBorderWidth(); }
    public void setLineWidth(float lineWidth) { setBorderWidth(lineWidth); }
}
