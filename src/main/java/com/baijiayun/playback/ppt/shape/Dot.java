/*
 * Marks a point with a translucent circle of radius 20 under an opaque one of radius 10; the radii
 * are not scaled by the matrix.
 */
package com.baijiayun.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Dot extends Shape2 {

    private boolean pending = true;

    public Dot(Paint paint) {
        super(paint);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        float[] src = new float[2];
        src[0] = position.x;
        src[1] = position.y;
        matrix.mapPoints(src);
        mPaint.setAlpha(100);
        canvas.drawCircle(src[0], src[1], 20, mPaint);
        mPaint.setAlpha(255);
        canvas.drawCircle(src[0], src[1], 10, mPaint);
        pending = false;
    }

    /**
     * Valid only until its first draw, after which it reports false.
     */
    @Override
    public boolean isValid() {
        return pending;
    }

    @Override
    public void copyState(Shape2 shape) {

    }
}
