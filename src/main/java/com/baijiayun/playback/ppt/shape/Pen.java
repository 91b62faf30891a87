/*
 * Freehand stroke whose points, in board coordinates, sit in a concurrent queue that draw copies
 * before iterating. Each draw maps every point with only the matrix's scale and translation and
 * builds one path. The path is made of straight segments or smoothed quadratic curves, may be
 * closed, and is then outlined with a border paint.
 */
package com.baijiayun.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Pen extends Shape2 {

    private List<PointF> points;
    private Path path;
    public boolean autoClosePath;
    private Paint borderPaint;
    private List<PointF> cachedPoints; //缓存画线的时候出现的每一个小点
    private ConcurrentLinkedQueue<PointF> pointQueue;

    /**
     * Screen-space bounds of the last drawn path, reset from the first point and recomputed on
     * each draw.
     */
    private int minX = Integer.MAX_VALUE;
    private int minY = Integer.MAX_VALUE;
    private int maxX = Integer.MIN_VALUE;
    private int maxY = Integer.MAX_VALUE;

    public int index;
    private float[] values = new float[9];
    public boolean smooth;
    private final int smoothThreshold = 5;

    public Pen(Paint paint, Paint borderPaint) {
        super(paint);
        this.borderPaint = borderPaint;
        pointQueue = new ConcurrentLinkedQueue<>();
        cachedPoints = new ArrayList<>();
        path = new Path();
    }

    /**
     * The queue is copied, so adding or removing points on either pen doesn't reach the other; the
     * PointF objects themselves are shared, as is the border paint.
     */
    @Override
    public void copyState(Shape2 shape) {
        Pen pen = (Pen) shape;
        borderPaint = pen.borderPaint;
        smooth = pen.smooth;
        index = pen.index;
        pointQueue = new ConcurrentLinkedQueue<>(pen.pointQueue);
    }

    @Override
    public boolean isValid() {
        return pointQueue.size() > 0;
    }

    /**
     * Two pens match only when id, number and index all agree; a null id matches only a null id.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Pen
                && TextUtils.equals(id, ((Pen) obj).id)
                && number.equals(((Pen) obj).number)
                && index == ((Pen) obj).index;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    @Override
    public void setPosition(PointF position) {
        super.setPosition(position);
    }

    /**
     * Returns a new list on each call, so adding or removing in it doesn't alter the stroke.
     */
    public ArrayList<PointF> getPoints() {
        return new ArrayList<>(pointQueue);
    }

    public void setPoints(ArrayList<PointF> points) {
        pointQueue.clear();
        for (PointF item : points) {
            pointQueue.offer(item);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        if (pointQueue.isEmpty()) {
            return;
        }
        // Snapshot of the queue so the loop sees a fixed set of points.
        points = new ArrayList<>(pointQueue);
        path.reset();
        // Only the scale and translate entries are read, so rotation or skew in the matrix is
        // ignored.
        matrix.getValues(values);
        float scaleX = values[0];
        float scaleY = values[4];
        float transX = values[2];
        float transY = values[5];
        PointF p = points.get(0);
        if (p == null) {
            return;
        }
        // A single point has no segment, so it is drawn as a dot.
        if (points.size() == 1) {
            float x = p.x * scaleX + transX;
            float y = p.y * scaleY + transY;
            canvas.drawPoint(x, y, getPaint());
            return;
        }
        path.moveTo(p.x * scaleX + transX, p.y * scaleY + transY);

        minX = Math.round(p.x * scaleX + transX);
        minY = Math.round(p.y * scaleY + transY);
        maxX = Math.round(p.x * scaleX + transX);
        maxY = Math.round(p.y * scaleY + transY);

        // cachedPoints keeps one reused PointF per index holding the mapped coordinates of the
        // last draw; it grows to the longest stroke drawn, and entries past the current size keep
        // older values.
        PointF t = cachedPoints.isEmpty() ? null : cachedPoints.get(0);
        if (t == null) {
            t = new PointF(p.x * scaleX + transX, p.y * scaleY + transY);
            cachedPoints.add(t);
        } else {
            cachedPoints.get(0).set(p.x * scaleX + transX, p.y * scaleY + transY);
        }
        int i = 0;
        // Smoothing applies when requested and there are more than five points, or whenever the id
        // is null or empty.
        boolean drawSmooth = (smooth && points.size() > smoothThreshold) || TextUtils.isEmpty(id);
        float endX = -1, endY = -1;
        for (PointF point : points) {
            if (i == 0) {
                i++;
                continue;
            }
            endX = point.x * scaleX + transX;
            endY = point.y * scaleY + transY;
            // Each smoothed step curves with the previous point as control and ends at the
            // midpoint to the current one; for A, B, C that is quadTo(A, mid(A,B)), quadTo(B,
            // mid(B,C)), then the line after the loop reaches C.
            if (drawSmooth) {
                float startX = p.x * scaleX + transX;
                float startY = p.y * scaleY + transY;
                path.quadTo(startX, startY, (startX + endX) / 2, (startY + endY) / 2);
            } else {
                path.lineTo(endX, endY);
            }
            if (minX > endX) minX = Math.round(endX);
            if (minY > endY) minY = Math.round(endY);
            if (maxY < endY) maxY = Math.round(endY);
            if (maxX < endX) maxX = Math.round(endX);
            PointF p2 = cachedPoints.size() > i ? cachedPoints.get(i) : null;
            if (p2 == null) {
                p2 = new PointF(endX, endY);

                cachedPoints.add(p2);
            } else {
                cachedPoints.get(i).set(endX, endY);
            }
            i++;
            p = point;
        }
        // That closing line is skipped when the last mapped point has a negative coordinate.
        if (drawSmooth && endX >= 0 && endY >= 0) {
            path.lineTo(endX, endY);
        }
        if (autoClosePath) {
            path.close();
        }
        canvas.drawPath(path, getPaint());
        // The border is drawn only for closed paths.
        if (borderPaint != null && autoClosePath) {
            canvas.drawPath(path, borderPaint);
        }
    }
}
