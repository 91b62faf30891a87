/*
 * Draws text at the mapped position with a StaticLayout, scaling the font with the matrix.
 */
package com.baijiayun.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextShape2 extends Shape2 {

    private TextPaint textPaint;
    private String text;
    /**
     * Taken once at construction so each draw scales from the original size instead of
     * compounding; a base of 20 with an x scale of 1.5 draws at 30.
     */
    private float baseTextSize;

    public TextShape2(Paint paint) {
        super(paint);
        textPaint = new TextPaint(paint);
        baseTextSize = textPaint.getTextSize();
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        float[] values = new float[10];
        matrix.getValues(values);
        textPaint.setTextSize(baseTextSize * values[0]);
        // A width of Integer.MAX_VALUE means lines break only where the text itself does.
        StaticLayout sl = new StaticLayout(text, textPaint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        // save and restore undo the translate so shapes drawn after this one are unaffected.
        canvas.save();
        float[] dst = new float[2];
        dst[0] = position.x;
        dst[1] = position.y;
        matrix.mapPoints(dst);
        canvas.translate(dst[0], dst[1]);
        sl.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void copyState(Shape2 shape) {

    }

    public void setText(String text) {
        this.text = text;
    }
}
