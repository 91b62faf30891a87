/*
 * Draws a rectangle outline from the position to position plus width and height, with an optional
 * fill in a parsed color.
 */
package com.baijiayun.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Rectangle extends Shape2 {

    private int width, height;
    private String fillStyle;
    private float borderWidth;
    private Float fillAlpha;
    private Paint fillPaint;

    /**
     * Shape2 keeps its own copy of the paint, so forcing the stroke style leaves the caller's
     * paint unchanged; this constructor leaves borderWidth at zero and sets no fill.
     */
    public Rectangle(Paint paint) {
        super(paint);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public Rectangle(Paint paint, float borderWidth, String fillStyle, Float fillAlpha) {
        super(paint);
        this.borderWidth = borderWidth;
        this.fillStyle = fillStyle;
        this.fillAlpha = fillAlpha;
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        float[] src = new float[4];
        src[0] = position.x;
        src[1] = position.y;
        src[2] = src[0] + width;
        src[3] = src[1] + height;
        matrix.mapPoints(src);
        canvas.drawRect(src[0], src[1], src[2], src[3], mPaint);
        if (fillStyle != null) {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setDither(true);
            // A new fill paint is built and the color string parsed on every draw;
            // Color.parseColor throws IllegalArgumentException for a string it cannot read.
            fillPaint.setColor(Color.parseColor(fillStyle));
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            if (fillAlpha != null) {
                // fillAlpha is a fraction from 0 to 1; 0.5 becomes 127 after truncation.
                fillPaint.setAlpha((int) (fillAlpha * 255));
            }
            // The fill is inset by half the border width and truncated to whole pixels, so it
            // begins at the inner edge of the outline's stroke.
            canvas.drawRect(
                    (int) (src[0] + borderWidth / 2),
                    (int) (src[1] + borderWidth / 2),
                    (int) (src[2] - borderWidth / 2),
                    (int) (src[3] - borderWidth / 2),
                    fillPaint);
        }
    }

    @Override
    public boolean isValid() {
        return width != 0 && height != 0;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void copyState(Shape2 shape) {

    }
}
