/*
 * Draws a pointer marker at a single point: either a supplied bitmap or a translucent red disc of
 * radius 20 with an opaque core of radius 10, sized in canvas pixels because only the centre goes
 * through the matrix. The valid flag is raised by copyShape, moveShapeTo or setValid and cleared
 * at the end of every onDraw, so each update yields one valid frame unless raised again. Hit
 * tests, moving by an offset and scaling do nothing for this shape.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public class LaserShape extends Shape {

    public static final float OUTER_RADIUS = 20f;
    private static final float INNER_RADIUS = 10f;

    private Bitmap mouseBitmap;
    private boolean isValid = false;

    public LaserShape(Paint paint) {
        super(paint);
        // These settings go on the inherited mPaint once; onDraw only varies its alpha.
        mPaint.setColor(Color.RED);
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean isTouchShape(float x, float y) {
        return false;
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

    @Override
    public void copyShape(Shape shape) {
        isValid = true;
    }

    @Override
    public void setAngle(float angle) {
        this.rotateAngle = angle;
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix ) {
        onDraw(canvas, matrix , null);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix, ShapeRegionInfo shapeRegionInfo) {
        float[] points = new float[2];
        points[0] = mSourcePoint.x;
        points[1] = mSourcePoint.y;
        matrix.mapPoints(points);
        if (mouseBitmap != null) {
            // The bitmap's top-left corner, not its centre, lands on the mapped point.
            canvas.drawBitmap(mouseBitmap, points[0], points[1], getPaint());
        } else {
            // Alpha 100 makes the outer disc translucent; it is reset to 255 so the inner disc and
            // later draws with this paint are opaque.
            mPaint.setAlpha(100);
            canvas.drawCircle(points[0], points[1], OUTER_RADIUS, mPaint);
            mPaint.setAlpha(255);
            canvas.drawCircle(points[0], points[1], INNER_RADIUS, mPaint);
        }
        // Cleared after each draw, so isValid reports false until the next update.
        isValid = false;
    }

    @Override
    public ArrayList<PointF> getPoints() {
        return null;
    }

    @Override
    public RectF getBoundary() {
        // A 40 by 40 square around the point in unmapped coordinates, while drawing applies the
        // radius after mapping.
        return new RectF(mSourcePoint.x - OUTER_RADIUS, mSourcePoint.y - OUTER_RADIUS,
                mSourcePoint.x + OUTER_RADIUS, mSourcePoint.y + OUTER_RADIUS);
    }

    @Override
    public boolean isBoundaryOverlap(RectF boundary) {
        return false;
    }

    @Override
    public void appendPoint(PointF point) {
        // Keeps the given object itself, so moveShapeTo later writes into the caller's point.
        mSourcePoint = point;
    }

    @Override
    public void moveShapeBy(float x, float y) {

    }

    @Override
    public boolean isInBoundary(float x, float y) {
        return false;
    }

    public void setShowMouse(Bitmap bitmap) {
        this.mouseBitmap = bitmap;
    }

    public PointF getCenter() {
        return mSourcePoint;
    }

    public void moveShapeTo(float x, float y) {
        mSourcePoint.x = x;
        mSourcePoint.y = y;
        isValid = true;
    }

    @Override
    public void scaleShapeBy(int type, float x, float y, float centerX, float centerY, RectF boundary, boolean isAlignCenter) {

    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

}
