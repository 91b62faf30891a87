/*
 * A rectangle spanned by two corners, also used as the selection band while the user drags out an
 * area.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * 矩形（空心或实心），由起点与对角点确定
 */
public class RectShape extends PointsShape {
    public RectShape(Paint paint, boolean fill) {
        super(paint, fill);
    }

    public RectShape(Paint paint, float strokeWidth) {
        super(paint, false);
        // A width of zero or less leaves the paint's own stroke width in place.
        if (strokeWidth > 0) {
            mPaint.setStrokeWidth(strokeWidth);
        }
    }

    @Override
    ArrayList<PointF> outline(PointF s, PointF e) {
        return corners(s, e);
    }

    public void setWidth(int width) {
        // The width is measured from the source x and may be negative.
        endPoint = new PointF(mSourcePoint.x + width, endPoint == null ? mSourcePoint.y : endPoint.y);
    }

    public void setHeight(int height) {
        endPoint = new PointF(endPoint == null ? mSourcePoint.x : endPoint.x, mSourcePoint.y + height);
    }

    public void setBoundaryRect(RectF rect) {
        mSourcePoint = new PointF(rect.left, rect.top);
        endPoint = new PointF(rect.right, rect.bottom);
    }

    /**
     * 框选时手指按下与当前的位置
     */
    public void setSelectedStartPoint(float x, float y) {
        mSourcePoint = new PointF(x, y);
        // Clearing the end leaves the outline empty and isValid false until the first move
        // arrives.
        endPoint = null;
    }

    public void setSelectedEndPoint(float x, float y) {
        appendPoint(new PointF(x, y));
    }
}
