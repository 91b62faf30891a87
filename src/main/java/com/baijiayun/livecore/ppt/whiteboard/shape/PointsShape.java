/*
 * Shared base for shapes spanned by a source point and an end point. Subclasses only turn the two
 * points into outline points; bounds, hit testing, validity, moving, scaling and drawing all work
 * from that outline. Drawing maps the outline through the current matrix, rotates it by
 * rotateAngle around the mapped bounds center, and fills before stroking. Until both points exist
 * the outline is empty, so the bounds are empty and nothing is drawn.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * 由起点（mSourcePoint）和终点拉出的几何图形的公共部分：轮廓点由子类按两点算出，
 * 边界、命中、移动、缩放与绘制都基于轮廓点。
 */
abstract class PointsShape extends Shape {
    // 缩放手柄 0..7（左上、左、左下、下、右下、右、右上、上）各自固定的对边：-1 左/上，1 右/下，0 不动
    static final int[] ANCHOR_X = {1, 1, 1, 0, -1, -1, -1, 0};
    static final int[] ANCHOR_Y = {1, 0, -1, -1, -1, 0, 1, 1};
    private static final int TOUCH_SLOP = 10;

    /**
     * Null until a second point is set; the outline stays empty in the meantime.
     */
    PointF endPoint;
    /**
     * Null for unfilled shapes, in which case only the stroke is drawn.
     */
    Paint fillPaint;
    boolean closePath = true;

    PointsShape(Paint paint, boolean fill) {
        super(paint);
        if (fill) {
            // Copied before mPaint is forced to STROKE, so the fill paint keeps the stroke paint's
            // color and width settings.
            fillPaint = new Paint(mPaint);
            fillPaint.setStyle(Paint.Style.FILL);
        }
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 由起点 s、终点 e 算出的轮廓点（画布坐标未变换前）
     */
    abstract ArrayList<PointF> outline(PointF s, PointF e);

    /**
     * The four corners of the box from s to e, clockwise from s.
     */
    static ArrayList<PointF> corners(PointF s, PointF e) {
        ArrayList<PointF> points = new ArrayList<>();
        points.add(new PointF(s.x, s.y));
        points.add(new PointF(e.x, s.y));
        points.add(new PointF(e.x, e.y));
        points.add(new PointF(s.x, e.y));
        return points;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    @Override
    public void copyShape(Shape oldShape) {
        if (oldShape instanceof PointsShape) {
            PointF e = ((PointsShape) oldShape).endPoint;
            // The end point is copied, while the fill paint object is shared with the old shape.
            endPoint = e == null ? null : new PointF(e.x, e.y);
            fillPaint = ((PointsShape) oldShape).fillPaint;
        }
    }

    @Override
    public ArrayList<PointF> getPoints() {
        if (mSourcePoint == null || endPoint == null) {
            return new ArrayList<>();
        }
        return outline(mSourcePoint, endPoint);
    }

    @Override
    public void appendPoint(PointF p) {
        endPoint = new PointF(p.x, p.y);
    }

    @Override
    public RectF getBoundary() {
        RectF rect = new RectF();
        ArrayList<PointF> points = getPoints();
        if (points.isEmpty()) {
            return rect;
        }
        // Starts from the first point rather than an empty rect, so the origin is not pulled into
        // the union.
        rect.set(points.get(0).x, points.get(0).y, points.get(0).x, points.get(0).y);
        for (PointF p : points) {
            rect.union(p.x, p.y);
        }
        return rect;
    }

    @Override
    public void setAngle(float rotateAngle) {
        // The angle is only stored here; onDraw applies it, while bounds and hit tests use the
        // unrotated outline.
        this.rotateAngle = rotateAngle;
    }

    @Override
    public boolean isTouchShape(float x, float y) {
        return isInBoundary(x, y);
    }

    @Override
    public boolean isValid() {
        // Needs both points and more than one unit of travel on some axis, so a tap without
        // movement does not count as a shape.
        return mSourcePoint != null && endPoint != null
                && (Math.abs(endPoint.x - mSourcePoint.x) > 1 || Math.abs(endPoint.y - mSourcePoint.y) > 1);
    }

    @Override
    public void moveShapeBy(float offsetX, float offsetY) {
        mSourcePoint.offset(offsetX, offsetY);
        if (endPoint != null) {
            endPoint.offset(offsetX, offsetY);
        }
    }

    @Override
    public void scaleShapeBy(int mode, float scaleX, float scaleY, float width, float height, RectF scaleRect, boolean includeStrokeWidth) {
        // Handles outside 0..7 and shapes without an end are ignored.
        if (endPoint == null || mode < 0 || mode >= ANCHOR_X.length) {
            return;
        }
        RectF rect = scaleRect != null ? scaleRect : getBoundary();
        float anchorX = ANCHOR_X[mode] < 0 ? rect.left : rect.right;
        // The fixed edge is opposite the dragged handle. For handle 4 on rect (0,0,100,50) with
        // scales 2 and 2, the anchor is (0,0) and the points move to (0,0) and (200,100). Sides
        // whose anchor value is 0 keep a scale of 1.
        float anchorY = ANCHOR_Y[mode] < 0 ? rect.top : rect.bottom;
        float sx = ANCHOR_X[mode] == 0 ? 1 : scaleX;
        float sy = ANCHOR_Y[mode] == 0 ? 1 : scaleY;
        mSourcePoint.set(anchorX + (mSourcePoint.x - anchorX) * sx, anchorY + (mSourcePoint.y - anchorY) * sy);
        endPoint.set(anchorX + (endPoint.x - anchorX) * sx, anchorY + (endPoint.y - anchorY) * sy);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix curDrawMtx) {
        onDraw(canvas, curDrawMtx, null);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix curDrawMtx, ShapeRegionInfo shapeRegionInfo) {
        ArrayList<PointF> points = getPoints();
        if (points.size() < 2) {
            return;
        }
        // save and restore keep the clip and the rotation from leaking into other shapes drawn on
        // the canvas.
        canvas.save();
        if (shapeRegionInfo != null) {
            canvas.clipRect(shapeRegionInfo.left, shapeRegionInfo.top, shapeRegionInfo.right, shapeRegionInfo.bottom);
        }
        RectF bounds = getBoundary();
        float[] center = {bounds.centerX(), bounds.centerY()};
        curDrawMtx.mapPoints(center);
        canvas.rotate(rotateAngle, center[0], center[1]);
        draw(canvas, curDrawMtx, points);
        canvas.restore();
    }

    void draw(Canvas canvas, Matrix matrix, ArrayList<PointF> points) {
        Path path = new Path();
        float[] pts = new float[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            pts[i * 2] = points.get(i).x;
            pts[i * 2 + 1] = points.get(i).y;
        }
        matrix.mapPoints(pts);
        path.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            path.lineTo(pts[i], pts[i + 1]);
        }
        if (closePath) {
            path.close();
        }
        // The fill is drawn first, so the stroke stays visible on top.
        if (fillPaint != null) {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, mPaint);
    }

    @Override
    public boolean isInBoundary(float sx, float sy) {
        RectF rect = getBoundary();
        // Grows the bounds by the slop plus half the stroke width; with a stroke of 4, the hit
        // area extends 12 units beyond each edge.
        rect.inset(-TOUCH_SLOP - mPaint.getStrokeWidth() / 2, -TOUCH_SLOP - mPaint.getStrokeWidth() / 2);
        return rect.contains(sx, sy);
    }

    @Override
    public boolean isBoundaryOverlap(RectF rectRegion) {
        return RectF.intersects(getBoundary(), rectRegion);
    }
}
