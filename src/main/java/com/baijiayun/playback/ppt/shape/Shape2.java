/*
 * Base for whiteboard shapes. Each shape has an id, a number assigned at construction, a position
 * in board coordinates and a paint. Subclasses draw themselves through a matrix that maps board
 * coordinates onto the canvas.
 */
package com.baijiayun.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baijiayun.playback.ppt.util.ShapeUtils;

public abstract class Shape2 {

    public String id;
    public String number;
    PointF position;
    public Paint mPaint;

    public Shape2(Paint paint) {
        if (paint == null) {
            mPaint = new Paint();
        } else {
            // Copies the given paint so later changes to the caller's paint don't affect this
            // shape.
            mPaint = new Paint(paint);
        }
        number = ShapeUtils.generateNonceStr();
    }

    /**
     * 判断该shape是否合理，相对白板
     */
    public abstract boolean isValid();

    public abstract void draw(Canvas canvas, Matrix matrix);

    public abstract void copyState(Shape2 from);

    public void setPosition(PointF position) {
        this.position = position;
    }

    /**
     * The paint and position objects are shared with the source, not copied; subclass fields are
     * then taken over by copyState.
     */
    public void copyFrom(Shape2 shape) {
        this.id = shape.id;
        this.number = shape.number;
        this.mPaint = shape.getPaint();
        this.position = shape.getPosition();
        this.copyState(shape);
    }

    public Paint getPaint() {
        return mPaint;
    }

    public PointF getPosition() {
        return position;
    }

    /**
     * Equal when both id and number match.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Shape2)) {
            return false;
        }
        Shape2 shape2 = (Shape2) obj;
        return shape2.id.equals(id) && shape2.number.equals(number);
    }
}
