/*
 * Draws a text whiteboard item: each onDraw builds a StaticLayout from the text, style flags and
 * wrap width, then translates the canvas to the source point mapped through the draw matrix.
 * onDraw also records the screen position and pixel size (mPoints, width, height) and the
 * content-space size (minWidth, minHeight). getBoundary, the hit tests and the text size getters
 * read these, so they reflect the last draw and give zero sizes before the first one. Scaling and
 * point appending do nothing, and the touch and validity checks always return true.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;

public class TextShape extends Shape {
    private final TextPaint textPaint;
    /**
     * Screen-space top-left of the text from the last draw.
     */
    private final float[] mPoints = new float[2];
    StaticLayout layout;
    private String mText;
    private float maxLineWidth;
    private float width;
    private float height;
    private float textSize;
    private boolean isFontWeight = false;
    private boolean isFontItalic = false;
    /**
     * minWidth and minHeight are the pixel size divided by the matrix scale, in content units for
     * getBoundary.
     */
    private float minWidth;
    private float minHeight;
    private IOnTextShapeChangeLister mOnShapeChangeListener;

    public TextShape(Paint initPaint) {
        super(initPaint);
        textPaint = new TextPaint(initPaint);
        this.textSize = textPaint.getTextSize();
    }

    @Override
    public void copyShape(Shape oldShape) {
        // Throws ClassCastException unless the older shape is a TextShape.
        TextShape oldTextShape = (TextShape) oldShape;
        mText = oldTextShape.getText();
        isFontItalic = oldTextShape.getFontItalic();
        isFontWeight = oldTextShape.getFontWeight();
        maxLineWidth = oldTextShape.getMaxLineWidth();
        textSize = oldTextShape.getTextSize();
        textPaint.setTextSize(textSize);
    }

    @Override
    public void appendPoint(PointF p) {

    }

    @Override
    public RectF getBoundary() {
        // Content-space box from the source point and the size stored by the last onDraw.
        RectF rectF = new RectF();
        rectF.left = mSourcePoint.x;
        rectF.right = rectF.left + minWidth;
        rectF.top = mSourcePoint.y;
        rectF.bottom = rectF.top + minHeight;
        return rectF;
    }

    @Override
    public ArrayList<PointF> getPoints() {
        return null;
    }

    public boolean getFontItalic() {
        return isFontItalic;
    }

    public boolean getFontWeight() {
        return isFontWeight;
    }

    public float getMaxLineWidth() {
        return maxLineWidth;
    }

    public String getText() {
        return mText;
    }

    public float getTextHeight(float scale)
    {
        if(layout == null)
        {
            return 0.0f;
        }
        // The layout is in pixels at the last draw's scale; dividing by the caller's scale
        // converts back, e.g. 60 px at scale 1.5 gives 40.
        return (float)layout.getHeight() / scale;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getTextWidth(float scale)
    {
        if(layout == null)
        {
            return 0.0f;
        }
        // Takes the measured text width when it is narrower than the layout, otherwise the layout
        // width.
        return Math.min(textPaint.measureText(mText), layout.getWidth()) / scale;
    }

    @Override
    public boolean isBoundaryOverlap(RectF rectRegion) {
        // Compares against the screen-space box from the last draw, so rectRegion must be in
        // screen coordinates; touching edges count as overlap.
        if (rectRegion.right < mPoints[0] ||
                rectRegion.bottom < mPoints[1] ||
                rectRegion.left > mPoints[0] + width ||
                rectRegion.top > mPoints[1] + height) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean isInBoundary(float sx, float sy) {
        if (mPoints[0] <= sx && sx <= mPoints[0] + width &&
                sy >= mPoints[1] && sy <= mPoints[1] + height) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isTouchShape(float x, float y) {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void moveShapeBy(float offsetX, float offsetY) {
        mSourcePoint.x += offsetX;
        mSourcePoint.y += offsetY;
    }

    @Override
    public void onDraw(Canvas canvas, Matrix curDrawMtx) {
        onDraw(canvas, curDrawMtx, null);
    }

    @Override
    public void scaleShapeBy(int mode, float dx, float dy, float xScale, float yScale, RectF scaleRect,
                             boolean includeStrokeWidth) {

    }

    @Override
    public void setAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setMaxLineWidth(float maxLineWidth) {
        // Never below the text size: with textSize 24, a request of 10 or 0 becomes 24.
        this.maxLineWidth = Math.max(maxLineWidth, textSize);
    }

    public void setOnShapeChangeListener(IOnTextShapeChangeLister l) {
        mOnShapeChangeListener = l;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setTextBold(boolean bold) {
        this.isFontWeight = bold;
    }

    public void setTextItalic(boolean italic) {
        this.isFontItalic = italic;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(this.textSize);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix curDrawMtx, ShapeRegionInfo shapeRegionInfo) {
        if (mText == null) {
            return;
        }

        // Values at 0 and 4 are the x and y scale, at 2 and 5 the x and y translation.
        float[] matrixValues = new float[10];
        curDrawMtx.getValues(matrixValues);
        float scaleX = matrixValues[0];
        float scaleY = matrixValues[4];
        float translateX = matrixValues[2];
        float translateY = matrixValues[5];

        // Text is laid out at screen size, e.g. textSize 20 at scale 1.5 draws at 30 px.
        textPaint.setTextSize(textSize * matrixValues[0]);
        textPaint.setFakeBoldText(isFontWeight);
        if (isFontItalic) {
            textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
        } else {
            textPaint.setTypeface(Typeface.SANS_SERIF);
        }

        // A non-positive maxLineWidth means no wrapping; otherwise the wrap width is scaled too,
        // e.g. 200 at scale 1.5 wraps at 300 px.
        float scaleLayoutWidth = (maxLineWidth <= 0 ? Integer.MAX_VALUE : maxLineWidth) * matrixValues[0];

        // StaticLayout.Builder exists from API 23; older versions use the constructor with normal
        // alignment and no extra line spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(mText, 0, mText.length(),
                    textPaint, (int) scaleLayoutWidth);
            layout = builder.build();
        } else {
            layout = new StaticLayout(mText, textPaint, (int) (scaleLayoutWidth),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        }

        canvas.save();
        float[] contentPoints = new float[2];
        contentPoints[0] = mSourcePoint.x;
        contentPoints[1] = mSourcePoint.y;

        curDrawMtx.mapPoints(contentPoints);
        mPoints[0] = contentPoints[0];
        mPoints[1] = contentPoints[1];

        if(shapeRegionInfo != null)
        {
            // The clip is shifted by the matrix translation only, not scaled.
            canvas.clipRect(shapeRegionInfo.left + translateX, shapeRegionInfo.top + translateY, shapeRegionInfo.right + translateX, shapeRegionInfo.bottom + translateY);
        }

        canvas.translate(mPoints[0], mPoints[1]);
        layout.draw(canvas);
        // Undoes both the clip and the translation so shapes drawn later are unaffected.
        canvas.restore();

        width = Math.min(textPaint.measureText(mText), layout.getWidth());
        height = layout.getHeight();

        // Example: a 300 px wide layout at scale 1.5 gives minWidth 200.
        minWidth = width / scaleX;
        minHeight = layout.getHeight() / scaleY;

        if (mOnShapeChangeListener != null)
        {
            mOnShapeChangeListener.onTextShapeChange(canvas, minWidth, minHeight);
            // Cleared after one call, so the listener reports a single draw and must be set again
            // for another report.
            mOnShapeChangeListener = null;
        }

    }

    public interface IOnTextShapeChangeLister {
        void onTextShapeChange(Canvas canvas, float minWidth, float minHeight);
    }
}
