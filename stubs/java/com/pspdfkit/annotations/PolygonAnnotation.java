// PDF SDK stand-in: polygon annotation with its points.
package com.pspdfkit.annotations;

import android.graphics.PointF;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

import java.util.ArrayList;
import java.util.List;

public class PolygonAnnotation extends BaseLineAnnotation {
    private List<PointF> points = new ArrayList<>();

    /**
     * Points start empty here, while the SDK reads the document's points.
     */
    public PolygonAnnotation(DocumentTable properties, NativeAnnotation nativeAnnotation) { super(AnnotationType.POLYGON, properties, nativeAnnotation); }

    public List<PointF> getPoints() { return points; }
    public void setPoints(List<PointF> points) { this.points = new ArrayList<>(points); }
}
