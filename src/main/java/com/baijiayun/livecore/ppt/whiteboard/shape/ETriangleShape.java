/*
 * Draws a triangle from a drag rectangle by listing its three corners as outline points for the
 * shared path drawing.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * 等腰三角形：顶点在外接矩形上边中点，底边为矩形下边
 */
public class ETriangleShape extends PointsShape {

    public ETriangleShape(Paint paint) {
        this(paint, false);
    }

    public ETriangleShape(Paint paint, boolean fill) {
        super(paint, fill);
    }

    @Override
    ArrayList<PointF> outline(PointF s, PointF e) {
        ArrayList<PointF> points = new ArrayList<>();
        // For s (0,0) and e (10,20), the points are (5,0), (10,20) and (0,20).
        points.add(new PointF((s.x + e.x) / 2, s.y));
        points.add(new PointF(e.x, e.y));
        points.add(new PointF(s.x, e.y));
        return points;
    }
}
