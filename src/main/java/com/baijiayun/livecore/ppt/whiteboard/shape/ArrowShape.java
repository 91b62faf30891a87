/*
 * A filled single-headed arrow whose end point is assembled from separate x and y values before
 * its outline is computed.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * 收到的箭头图形（Arrow 类型）：起点到终点的实心箭头，setEx/setEy 后调用 measureArrow
 */
public class ArrowShape extends SingleArrowShape {

    public ArrowShape(Paint paint) {
        super(paint, true, false);
        fillPaint.setStrokeWidth(0);
    }

    public void setEx(float ex) {
        // A missing end borrows the other coordinate from the source point, so either setter can
        // come first.
        endPoint = new PointF(ex, endPoint == null ? mSourcePoint.y : endPoint.y);
    }

    public void setEy(float ey) {
        endPoint = new PointF(endPoint == null ? mSourcePoint.x : endPoint.x, ey);
    }

    /**
     * 两端都设好后求出箭头轮廓
     */
    public void measureArrow() {
        ArrayList<PointF> points = getPoints();
        if (points.isEmpty()) {
            // With no end set, the end collapses onto the source, giving a zero-length arrow.
            endPoint = new PointF(mSourcePoint.x, mSourcePoint.y);
        }
    }
}
