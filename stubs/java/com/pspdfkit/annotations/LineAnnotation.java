// PDF SDK stand-in: line annotation with its two points and line ends.
package com.pspdfkit.annotations;

import android.graphics.PointF;
import android.support.v4.util.Pair;

import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.jni.NativeAnnotation;

public class LineAnnotation extends BaseLineAnnotation {
    private Pair<PointF, PointF> points = new Pair<>(new PointF(), new PointF());
    private Pair<LineEndType, LineEndType> lineEnds = new Pair<>(LineEndType.NONE, LineEndType.NONE);

    /**
     * Points stay at the origin and ends stay NONE here, while the SDK reports the document's.
     */
    public LineAnnotation(DocumentTable properties, NativeAnnotation nativeAnnotation) { super(AnnotationType.LINE, properties, nativeAnnotation); }

    public Pair<PointF, PointF> getPoints() { return points; }
    public void setPoints(PointF start, PointF end) { points = new Pair<>(start, end); }
    public Pair<LineEndType, LineEndType> getLineEnds() { return lineEnds; }
    public void setLineEnds(LineEndType start, LineEndType end) { lineEnds = new Pair<>(start, end); }
}
