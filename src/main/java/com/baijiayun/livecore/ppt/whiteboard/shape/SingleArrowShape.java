/*
 * Builds a closed outline for a straight arrow between the source and end points. The head sits at
 * the end, and for double arrows also at the start, sized from the stroke width.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * 箭头（单向或双向）：轮廓为带三角箭头的闭合折线，箭头大小随线宽变化
 */
public class SingleArrowShape extends PointsShape {
    private final boolean doubleArrow;

    public SingleArrowShape(Paint paint, boolean fill, boolean doubleArrow) {
        super(paint, fill);
        this.doubleArrow = doubleArrow;
    }

    @Override
    ArrayList<PointF> outline(PointF s, PointF e) {
        ArrayList<PointF> points = new ArrayList<>();
        double len = Math.hypot(e.x - s.x, e.y - s.y);
        // A zero-length arrow has no direction, so its outline becomes two identical points.
        if (len == 0) {
            points.add(new PointF(s.x, s.y));
            points.add(new PointF(e.x, e.y));
            return points;
        }
        float ux = (float) ((e.x - s.x) / len), uy = (float) ((e.y - s.y) / len);
        // The head is 12 plus three stroke widths, but never longer than the arrow, or half of it
        // for double arrows so that the two heads do not overlap.
        float head = Math.min((float) len / (doubleArrow ? 2 : 1), 12 + mPaint.getStrokeWidth() * 3);
        float wing = head / 2, shaft = Math.max(1, mPaint.getStrokeWidth() / 2);
        // 右侧法线 (-uy, ux)
        if (doubleArrow) {
            points.add(new PointF(s.x, s.y));
            points.add(new PointF(s.x + ux * head - uy * wing, s.y + uy * head + ux * wing));
            points.add(new PointF(s.x + ux * head - uy * shaft, s.y + uy * head + ux * shaft));
        } else {
            points.add(new PointF(s.x - uy * shaft, s.y + ux * shaft));
        }
        // With s (0,0), e (100,0) and stroke 2: head 18, wing 9 and shaft 1, giving (0,1), (82,1),
        // (82,9), (100,0), (82,-9), (82,-1) and (0,-1).
        float bx = e.x - ux * head, by = e.y - uy * head;
        points.add(new PointF(bx - uy * shaft, by + ux * shaft));
        points.add(new PointF(bx - uy * wing, by + ux * wing));
        points.add(new PointF(e.x, e.y));
        points.add(new PointF(bx + uy * wing, by - ux * wing));
        points.add(new PointF(bx + uy * shaft, by - ux * shaft));
        if (doubleArrow) {
            points.add(new PointF(s.x + ux * head + uy * shaft, s.y + uy * head - ux * shaft));
            points.add(new PointF(s.x + ux * head + uy * wing, s.y + uy * head - ux * wing));
        } else {
            points.add(new PointF(s.x + uy * shaft, s.y - ux * shaft));
        }
        return points;
    }
}
