// PDF SDK stand-in: draws an annotation border (fill and stroke) through a list of corner points.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.pspdfkit.annotations.BorderStyle;

import java.util.ArrayList;
import java.util.List;

public class BorderPainter {
    private final int strokeColor;
    private final int fillColor;
    private final float borderWidth;
    private final float alpha;
    private final BorderStyle borderStyle;
    private final List<Integer> dashArray;
    private final List<PointF> points = new ArrayList<>();
    private final Path path = new Path();

    public BorderPainter(int strokeColor, int fillColor, float borderWidth, float alpha, BorderStyle borderStyle, List<Integer> dashArray) {
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.borderWidth = borderWidth;
        this.alpha = alpha;
        this.borderStyle = borderStyle;
        this.dashArray = dashArray;
    }

    public void setPoints(List<PointF> points) {
        this.points.clear();
        for (PointF point : points) this.points.add(new PointF(point.x, point.y));
    }

    /** Rebuilds the closed outline through the points. */
    public void update() {
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) path.moveTo(points.get(i).x, points.get(i).y);
            else path.lineTo(points.get(i).x, points.get(i).y);
        }
        path.close();
    }

    public void draw(Canvas canvas, Paint strokePaint, Paint fillPaint, Matrix matrix, float scale) {
        fillPaint.setColor(fillColor);
        fillPaint.setAlpha((int) (alpha * Color.alpha(fillColor)));
        canvas.drawPath(path, fillPaint);
        if (borderStyle == BorderStyle.NONE || borderWidth == 0f) return;
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(MatrixUtils.scale(borderWidth, matrix) * scale);
        float[] intervals = new float[dashArray.size()];
        for (int i = 0; i < intervals.length; i++) intervals[i] = dashArray.get(i) * scale;
        strokePaint.setPathEffect(borderStyle == BorderStyle.DASHED && intervals.length >= 2 ? new DashPathEffect(intervals, 0f) : null);
        canvas.drawPath(path, strokePaint);
    }
}
