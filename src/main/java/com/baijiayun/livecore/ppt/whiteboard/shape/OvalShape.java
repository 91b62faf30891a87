/*
 * Draws an ellipse inside the box spanned by the source and end points. The source stays the
 * top-left corner while the user drags, and a solid oval draws with the stroke paint switched to
 * fill.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * 椭圆：外接矩形由起点（左上）与宽高确定；实心时只用填充画笔
 */
public class OvalShape extends PointsShape {
    private final boolean solid;
    private PointF dragStart;

    public OvalShape(Paint paint, boolean fill) {
        // fill is not passed up, so no separate fill paint is created; the stroke paint is turned
        // to FILL here, after super has set it to STROKE.
        super(paint, false);
        solid = fill;
        if (fill) {
            fillPaint = mPaint;
            mPaint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    ArrayList<PointF> outline(PointF s, PointF e) {
        ArrayList<PointF> points = new ArrayList<>();
        points.add(new PointF(Math.min(s.x, e.x), Math.min(s.y, e.y)));
        points.add(new PointF(Math.max(s.x, e.x), Math.max(s.y, e.y)));
        return points;
    }

    public float getWidth() {
        return endPoint == null ? 0 : Math.abs(endPoint.x - mSourcePoint.x);
    }

    public float getHeight() {
        return endPoint == null ? 0 : Math.abs(endPoint.y - mSourcePoint.y);
    }

    public void setWidth(float width) {
        endPoint = new PointF(mSourcePoint.x + width, endPoint == null ? mSourcePoint.y : endPoint.y);
    }

    public void setHeight(float height) {
        endPoint = new PointF(endPoint == null ? mSourcePoint.x : endPoint.x, mSourcePoint.y + height);
    }

    @Override
    public void appendPoint(PointF p) {
        // 拖动时起点保持为左上角
        if (dragStart == null) {
            // Remembers the first press point; mSourcePoint is later replaced by a new object, so
            // this keeps the original.
            dragStart = mSourcePoint;
        }
        PointF s = dragStart;
        super.appendPoint(p);
        // Normalizes against the first point: from (10,10), dragging to (4,6) gives the box
        // (4,6)-(10,10), and dragging on to (20,20) gives (10,10)-(20,20).
        ArrayList<PointF> box = outline(s, endPoint);
        mSourcePoint = box.get(0);
        endPoint = box.get(1);
    }

    @Override
    void draw(Canvas canvas, Matrix matrix, ArrayList<PointF> points) {
        RectF rect = new RectF(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y);
        matrix.mapRect(rect);
        canvas.drawOval(rect, solid ? fillPaint : mPaint);
    }
}
