/*
 * Abstract base for whiteboard shapes: each instance holds its own copy of the given Paint, a
 * generated number and a source point, while subclasses supply geometry, hit testing, moving,
 * scaling and drawing through the abstract methods. copy moves the common fields over from an
 * older shape, then calls copyShape so the subclass can take its own fields. calcRotatePoint and
 * getIn_angle are geometry helpers for turning around a center point.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baijiayun.livecore.ppt.util.ShapeUtils;

import java.util.ArrayList;

/**
 * 定义几何图形公有属性和方法
 */
public abstract class Shape {
    public int dashType = 0;
    public Paint mPaint;
    public String id;
    public String number;
    // 画这个图形的用户名
    public String name;
    public float rotateAngle;
    public boolean hasAddedToPaintList;
    /**
     * Anchor point; TextShape shifts it in moveShapeBy and draws its text with it as the top-left
     * corner.
     */
    PointF mSourcePoint;

    public Shape(Paint initPaint) {
        if (null == initPaint) {
            mPaint = new Paint();
        } else {
            mPaint = new Paint(initPaint);
        }

        // New value for each shape; copy overwrites it with the older shape's number.
        number =  ShapeUtils.generateNonceStr();
        mSourcePoint = new PointF();
    }

    /**
     * 计算点 (x0, y0) 绕中心点 (xc, yc) 旋转 rotateAngle 度后的位置。
     */
    public PointF calcRotatePoint(float x0, float y0, float xc, float yc, float rotateAngle) {
        PointF newPointF = new PointF();
        float rotateRadius = (float) (rotateAngle * Math.PI / 180);
        float cosVal = (float) Math.cos(rotateRadius);
        float sinVal = (float) Math.sin(rotateRadius);
        // Rotation of the offset from the center. Example: point (1, 0) around (0, 0) by 90
        // degrees gives cos≈0 and sin=1, so x≈0 and y=1; in y-down view coordinates a positive
        // angle turns clockwise on screen.
        newPointF.x = xc + (x0 - xc) * cosVal - (y0 - yc) * sinVal;
        newPointF.y = yc + (x0 - xc) * sinVal + (y0 - yc) * cosVal;
        return newPointF;
    }

    /**
     * 复制当前操作步骤的图形对象
     *
     * @param oldShape 较早前的图形元素
     */
    public void copy(Shape oldShape) {
        id = oldShape.id;
        number = oldShape.number;
        // As defined here, getPaint and getSourcePoint return the fields themselves, so after copy
        // both shapes share one Paint and one PointF.
        mPaint = oldShape.getPaint();
        mSourcePoint = oldShape.getSourcePoint();
        rotateAngle = oldShape.rotateAngle;
        copyShape(oldShape);
    }

    /**
     * 复制子类特有的属性
     *
     * @param oldShape 较早前的图形元素
     */
    public abstract void copyShape(Shape oldShape);

    /**
     * @return 获取绘制路径的点
     */
    public abstract ArrayList<PointF> getPoints();

    /**
     * 在绘制过程中追加点
     *
     * @param p 触摸点
     */
    public abstract void appendPoint(PointF p);

    /**
     * @return 获取未变换之前边界矩形
     */
    public abstract RectF getBoundary();

    public abstract void setAngle(float rotateAngle);

    /**
     * 判断触摸点是否在图形内
     */
    public abstract boolean isTouchShape(float x, float y);

    /**
     * 图形是否有效
     *
     * @return 有效返回true, 无效返回false
     */
    public abstract boolean isValid();

    /**
     * 把图形移动指定的偏移量
     *
     * @param offsetX
     * @param offsetY
     */
    public abstract void moveShapeBy(float offsetX, float offsetY);

    /**
     * @param mode      缩放模式
     * @param dx        移動横向的距離，不考虑缩放比例
     * @param dy        移動纵向的距離，不考虑缩放比例
     * @param scaleRect Band围住图形的区域，已经考虑缩放比例
     */
    public abstract void scaleShapeBy(int mode, float dx, float dy, float xScale, float yScale, RectF scaleRect, boolean includeStrokeWidth);

    /**
     * 绘制图形
     *
     * @param canvas      画布对象
     * @param curDrawMtx
     */
    public abstract void onDraw(Canvas canvas, Matrix curDrawMtx);

    public abstract void onDraw(Canvas canvas, Matrix curDrawMtx, ShapeRegionInfo shapeRegionInfo);

    // 判断给定的点是否在图形的边界内
    public abstract boolean isInBoundary(float sx, float sy);

    // 判断图形的边界矩形如果是重叠，则认为是选中了一个图形
    public abstract boolean isBoundaryOverlap(RectF rectRegion);

    /**
     * 计算角度。
     */
    public int getIn_angle(float xAngle, float yAngle, float inAngleX, float inAngleY, float currentAngleX, float currentAngleY) {
        int angle;
        float ax = inAngleX - xAngle;
        float bx = currentAngleX - xAngle;
        float ay = inAngleY - yAngle;
        float by = currentAngleY - yAngle;
        // Unsigned angle in whole degrees between the vectors from the center (xAngle, yAngle) to
        // the reference point and to the current point, from acos of their dot product over the
        // product of their lengths. If either point equals the center the quotient is NaN and the
        // int cast gives 0.
        angle =
                (int) (Math.acos(((ax * bx) + (ay * by)) / (Math.sqrt((Math.abs(ax * ax) + Math.abs(ay * ay)) * (Math.abs(bx * bx) + Math.abs(by * by))))) * 180 / Math.PI);
        // Extends the result to 0–359 around the full circle. A current point right of the center
        // keeps the angle; one left of it gets 360 minus it. Example: center (0,0), reference
        // (0,-10), current (-10,0) gives acos(0)=90, then 270; current (10,0) stays 90.
        if (currentAngleX > xAngle) {
        } else if (currentAngleX < xAngle) {
            if (angle == 0 && currentAngleY > yAngle) {
                angle = 180;
            } else {
                angle = 360 - angle;
            }
        } else {
            // Current point straight above the center (smaller y) gives 0, straight below gives
            // 180.
            if (currentAngleY < yAngle) {
                angle = 0;
            } else {
                angle = 180;
            }
        }
        angle = angle % 360;
        return angle;
    }

    /**
     * Object identity, so two shapes with the same id or number are unequal unless they are one
     * instance.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public Paint getPaint() {
        return mPaint;
    }

    public void setPaint(Paint paint) {
        mPaint = paint;
    }

    public PointF getSourcePoint() {
        return mSourcePoint;
    }

    public void setSourcePoint(PointF sourcePoint) {
        mSourcePoint = sourcePoint;
    }
}
