/*
 * Draws an arrow as a line from the shape's position to the base of a closed triangular head whose
 * point is the tip; the wing corners are computed in board coordinates and mapped through the
 * matrix at draw time.
 */
package com.baijiayun.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import static java.lang.Math.atan;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class Arrow extends Shape2 {

    private double headLength, headAngle;
    private int wing1X, wing1Y, wing2X, wing2Y;
    private int tipX, tipY;

    public Arrow(Paint paint) {
        super(paint);
        // The head reaches r1 back along the shaft and r2 out to each side, both grown by the
        // stroke width; with stroke 2, r1 = 22 and r2 = 10, so the angle is atan(10/22) and the
        // length sqrt(584), about 24.2.
        double r1 = 20.0D, r2 = 8.0D;
        r1 += paint.getStrokeWidth();
        r2 += paint.getStrokeWidth();
        headAngle = atan(r2 / r1);
        headLength = sqrt(r2 * r2 + r1 * r1);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        float[] src = new float[10];
        src[0] = position.x;
        src[1] = position.y;
        src[2] = tipX;
        src[3] = tipY;
        src[4] = wing1X;
        src[5] = wing1Y;
        src[6] = wing2X;
        src[7] = wing2Y;
        // Midpoint of the two wings, the head's base, using integer division; the shaft ends here
        // rather than at the tip.
        src[8] = (wing1X + wing2X) / 2;
        src[9] = (wing1Y + wing2Y) / 2;
        matrix.mapPoints(src);
        canvas.drawLine(src[0], src[1], src[8], src[9], mPaint);

        Path path = new Path();
        path.moveTo(src[2], src[3]);
        path.lineTo(src[4], src[5]);
        path.lineTo(src[6], src[7]);
        path.close();
        canvas.drawPath(path, mPaint);

    }

    @Override
    public boolean isValid() {
        return true;
    }

    public void setTipX(int tipX) {
        this.tipX = tipX;
    }

    public void setTipY(int tipY) {
        this.tipY = tipY;
    }

    /**
     * Must run after the position and tip are set. With stroke 2, position (0,0) and tip (100,0)
     * give offsets (22,10) and (22,-10), so the wings land at (78,-10) and (78,10).
     */
    public void computeWings() {
        //wing1
        double[] rotate1 = rotate(tipX - (int) position.x, tipY - (int) position.y, headAngle, true, headLength);
        double[] rotate2 = rotate(tipX - (int) position.x, tipY - (int) position.y, -headAngle, true, headLength);
        wing1X = Double.valueOf(tipX - rotate1[0]).intValue();
        wing1Y = Double.valueOf(tipY - rotate1[1]).intValue();
        wing2X = Double.valueOf(tipX - rotate2[0]).intValue();
        wing2Y = Double.valueOf(tipY - rotate2[1]).intValue();
    }

    /**
     * Rotates (dx, dy) by the given radians; when size is true the result is rescaled to length
     * scale, otherwise {0, 0} is returned.
     */
    public double[] rotate(int dx, int dy, double radian, boolean size, double scale) {
        double[] ret = new double[2];

        double vx = dx * cos(radian) - dy * sin(radian);
        double vy = dx * sin(radian) + dy * cos(radian);
        if (size) {
            double d = sqrt(vx * vx + vy * vy);
            ret[0] = vx / d * scale;
            ret[1] = vy / d * scale;
        }
        return ret;
    }

    @Override
    public void copyState(Shape2 shape) {

    }
}
