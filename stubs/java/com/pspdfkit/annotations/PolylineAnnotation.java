// PDF SDK stand-in: polyline annotation with its points and line ends.
package com.pspdfkit.annotations;

import android.graphics.PointF;
import android.support.v4.util.Pair;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

import java.util.ArrayList;
import java.util.List;

public class PolylineAnnotation extends BaseLineAnnotation {
    private List<PointF> points = new ArrayList<>();
    private Pair<LineEndType, LineEndType> lineEnds = new Pair<>(LineEndType.NONE, LineEndType.NONE);

    /**
     * Points start empty and ends stay NONE here, while the SDK reads both from the document.
     */
    public PolylineAnnotation(DocumentTable properties, NativeAnnotation nativeAnnotation) { super(AnnotationType.POLYLINE, properties, nativeAnnotation); }

    public List<PointF> getPoints() { return points; }
    public void setPoints(List<PointF> points) { this.points = new ArrayList<>(points); }
    public Pair<LineEndType, LineEndType> getLineEnds() { return lineEnds; }
    public void setLineEnds(LineEndType start, LineEndType end) { lineEnds = new Pair<>(start, end); }
}
