/*
 * Draws an oval filling the box from the position to position plus width and height, with an
 * optional outline drawn by a separate paint.
 */
package com.baijiayun.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class Ellipse extends Shape2 {

    private Paint borderPaint;
    private float borderWidth;
    public int width, height;

    public Ellipse(Paint paint, Paint borderPaint, float borderWidth) {
        super(paint);
        this.borderPaint = borderPaint;
        this.borderWidth = borderWidth;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        float[] src = new float[4];
        src[0] = position.x;
        src[1] = position.y;
        src[2] = src[0] + width;
        src[3] = src[1] + height;
        matrix.mapPoints(src);
        RectF oval = new RectF();
        oval.left = src[0];
        oval.top = src[1];
        oval.right = src[2];
        oval.bottom = src[3];
        canvas.drawOval(oval, mPaint);
        // The border oval is inset by half the border width on each side so its stroke sits inside
        // the fill's box; a width of 4 insets each side by 2. The inset is not scaled by the
        // matrix.
        if (borderPaint != null) {
            oval = new RectF();
            oval.left = src[0] + borderWidth / 2;
            oval.top = src[1] + borderWidth / 2;
            oval.right = src[2] - borderWidth / 2;
            oval.bottom = src[3] - borderWidth / 2;
            canvas.drawOval(oval, borderPaint);
        }
    }

    /**
     * A negative width or height still counts as valid; only zero does not.
     */
    @Override
    public boolean isValid() {
        return width != 0 && height != 0;
    }

    @Override
    public void copyState(Shape2 shape) {

    }
}
