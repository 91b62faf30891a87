/*
 * Draws a straight line: outline hands PointsShape only copies of the start and end points, and
 * the constructor sets closePath to false after the super call.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * 直线
 */
public class StraightLineShape extends PointsShape {

    public StraightLineShape(Paint paint) {
        super(paint, false);
        closePath = false;
    }

    @Override
    ArrayList<PointF> outline(PointF s, PointF e) {
        ArrayList<PointF> points = new ArrayList<>();
        points.add(new PointF(s.x, s.y));
        points.add(new PointF(e.x, e.y));
        return points;
    }
}
