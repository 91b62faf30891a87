/*
 * Replaces the ZXing viewfinder drawing with a scan frame: four corner brackets, a dark mask
 * outside the frame, a gradient scan line moving down, and a grid shown above that line. Each
 * onDraw advances the line by mScanLineDy and schedules a redraw of only the frame region after
 * CUSTOME_ANIMATION_DELAY milliseconds, which drives the animation. The grid path and its gradient
 * are built once, from the first framing rect, and reused. On each frame the grid shader's matrix
 * is shifted so the visible grid ends where the scan line is.
 */
package com.baijiayun.liveuibase.zxing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.journeyapps.barcodescanner.ViewfinderView;

public class CustomViewfinderView extends ViewfinderView {

    private static final long CUSTOME_ANIMATION_DELAY = 10L; //动画刷新间隔
    /**
     * Bracket arm length as a fraction of frame size, e.g. 0.1 of a 600px wide frame gives 60px
     * arms.
     */
    public float mLineRate = 0.1f; //四个角的长度比例
    public float mLineDepth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, getResources().getDisplayMetrics()); //四个角的厚度
    public int mLineColor = 0xFFEEEEEE; //画笔颜色


    /**
     * Offset of the line from the frame top in pixels; the float step added each frame is cut to
     * an int by the compound assignment.
     */
    public int mScanLinePosition = 0; //扫描线移动位置


    public float mScanLineDepth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3F, getResources().getDisplayMetrics());
    public float mScanLineDy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, getResources().getDisplayMetrics());
    public int mScanLineColor = 0xFF1795FF;
    public int mFrameHeight;
    /**
     * The outer colors have zero alpha, so across positions 0, 0.25, 0.75 and 1 the line fades in
     * from the left and out toward the right.
     */
    public int mScanLineColors[] = {0x1795FF, 0xFF1795FF, 0xFF1795FF, 0x1795FF};
    public float mPosition[] = {0f, 0.25f, 0.75f, 1f};
    public LinearGradient mLinearGradient;

    public int mScaneGridColor = 0x331795FF;
    public Path mGriddingPath;
    public float mGriddingLineWidth = 2f;
    /**
     * Cells per side; 25 cells give 26 lines in each direction.
     */
    public int mGriddingDensity = 25;
    public Paint mGriddingPaint;
    public LinearGradient mLinearGradientGridding;
    public Matrix mScanMatrix;
    public Paint mFramePaint;

    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScanMatrix = new Matrix();
        mGriddingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGriddingPaint.setStyle(Paint.Style.STROKE);
        mGriddingPaint.setStrokeWidth(mGriddingLineWidth);

        mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(mGriddingLineWidth);
        mFramePaint.setColor(mScaneGridColor);

    }

    /**
     * Both parts are built only while null, so later frames reuse the grid from the first rect
     * passed in.
     */
    private void initGridPath(Rect frame) {
        if (mGriddingPath == null) {
            mGriddingPath = new Path();
            // Cell size, e.g. a 500px wide frame over 25 cells gives 20px between vertical lines.
            float w = (frame.width() + 0.0f) / (mGriddingDensity + 0.0f);
            float h = (frame.height() + 0.0f) / (mGriddingDensity + 0.0f);

            for (int i = 0; i <= mGriddingDensity; i++) {
                mGriddingPath.moveTo(frame.left + w * i, frame.top);
                mGriddingPath.lineTo(frame.left + w * i, frame.bottom);
            }
            for (int i = 0; i <= mGriddingDensity; i++) {
                mGriddingPath.moveTo(frame.left, frame.top + h * i);
                mGriddingPath.lineTo(frame.right, frame.top + h * i);
            }

            mFrameHeight = frame.bottom - frame.top;
        }
        if (mLinearGradientGridding == null) {
            //bottom 1.0 top  0.0
            mLinearGradientGridding = new LinearGradient(0, frame.top, 0, frame.bottom, new int[]{mScaneGridColor, mScaneGridColor, 0x00000000},
                new float[]{0f, 0.99f, 1f},
                Shader.TileMode.CLAMP);

            // Shifting the gradient up by the frame height moves its clear end to the frame top,
            // and CLAMP keeps everything below clear, so the grid starts hidden.
            mScanMatrix.setTranslate(0, -mFrameHeight);
            mLinearGradientGridding.setLocalMatrix(mScanMatrix);
            mGriddingPaint.setShader(mLinearGradientGridding);
        }


    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        refreshSizes();
        // Nothing is drawn, and no redraw is scheduled, until both rects are non-null.
        if (framingRect == null || previewFramingRect == null) {
            return;
        }

        initGridPath(framingRect);

        Rect frame = framingRect;

        //初始化画笔
        paint.setColor(mLineColor);

        //绘制四个特别的边角
        //左边的两个线
        canvas.drawRect(frame.left, frame.top, frame.left + frame.width() * mLineRate, frame.top + mLineDepth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + mLineDepth, frame.top + frame.height() * mLineRate, paint);

        //右边的两个线
        canvas.drawRect(frame.right - frame.width() * mLineRate, frame.top, frame.right, frame.top + mLineDepth, paint);
        canvas.drawRect(frame.right - mLineDepth, frame.top, frame.right, frame.top + frame.height() * mLineRate, paint);

        //左下角的两个线
        canvas.drawRect(frame.left, frame.bottom - mLineDepth, frame.left + frame.width() * mLineRate, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - frame.height() * mLineRate, frame.left + mLineDepth, frame.bottom, paint);

        //右下角的两个线
        canvas.drawRect(frame.right - frame.width() * mLineRate, frame.bottom - mLineDepth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - mLineDepth, frame.bottom - frame.height() * mLineRate, frame.right, frame.bottom, paint);

        //绘制取景框外的暗灰色的表面，分四个区域
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColor(maskColor);

        //上
        canvas.drawRect(0, 0, width, frame.top, paint);
        //左边
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        //右边
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        //下面
        canvas.drawRect(0, frame.bottom, width, height, paint);

        //扫描线
        mScanLinePosition += mScanLineDy;
        // Wraps so the line never passes the frame: with a 600px frame and a 9px line the position
        // resets to 0 once it passes 591.
        if (mScanLinePosition > frame.height() - mScanLineDepth) {
            mScanLinePosition = 0;
        }

        paint.setColor(mScanLineColor);
        // Made anew each frame because its coordinates follow the line position.
        mLinearGradient = new LinearGradient(frame.left,
            frame.top + mScanLinePosition,
            frame.right,
            frame.top + mScanLinePosition + mScanLineDepth,
            mScanLineColors, mPosition, Shader.TileMode.CLAMP);

        paint.setShader(mLinearGradient);
        canvas.drawRect(frame.left, frame.top + mScanLinePosition, frame.right, frame.top + mScanLinePosition + mScanLineDepth, paint);

        // Cleared so later plain-color draws with this paint are not shaded by the scan line
        // gradient.
        paint.setShader(null);

        // Moves the grid gradient's clear end down to the line, so the grid shows from the frame
        // top to the scan line.
        mScanMatrix.setTranslate(0, -mFrameHeight + mScanLinePosition);
        mLinearGradientGridding.setLocalMatrix(mScanMatrix);
        canvas.drawPath(mGriddingPath, mGriddingPaint);
        // Outline of the whole frame in the grid color.
        canvas.drawRect(frame.left, frame.top, frame.right, frame.bottom, mFramePaint);
        //只刷新扫描框的内容，其他地方不刷新
        postInvalidateDelayed(CUSTOME_ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }


}
