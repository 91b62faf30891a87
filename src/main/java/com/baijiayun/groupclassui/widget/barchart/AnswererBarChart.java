/*
 * Draws an animated bar chart of answer percentages. onLayout turns the labels, data values and
 * mMax into one AnswererBarEntry per value with fixed pixel bounds. onDraw draws the axis, the
 * count and rate captions at its ends, the labels and the bars, raising each bar a little per
 * frame and reposting itself until the tallest bar is fully grown. Setters only store values, so
 * they must run before layout, and each layout rebuilds the bars and restarts the growth from the
 * baseline.
 */
package com.baijiayun.groupclassui.widget.barchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.baijiayun.groupclassui.R;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 全员答题柱状图
 */
public class AnswererBarChart extends View {

    private Paint mXAxisLabelPaint;
    private Paint mXAxisSelectedLabelPaint;
    private Paint mYAxisValuePaint;
    private Paint mBarPaint;
    private Paint mXAxisPaint;
    private Rect mTextRect;
    private Rect mValueRect;
    private Rect mCountRect;
    private Rect mRateRect;
    private int mRadius;

    private RectF mBarRectF;
    private RectF mClipRectF;

    private String[] mHorizontalAxis;
    /**
     * Paired with mHorizontalAxis by index; onDraw reads mHorizontalAxis[i] for each index of
     * mDataList, so both need the same length.
     */
    private float[] mDataList;
    /**
     * Value that maps to the full drawable bar height.
     */
    private float mMax;
    /**
     * Fraction of mStep that the axis line extends past the outer bar centres, half on each side;
     * setRatio caps it at 1.
     */
    private float mRatio;
    private int mBarWidth;
    /**
     * Pixel distance between the left edges of adjacent bars, set in onLayout.
     */
    private int mStep;

    private String mCountString = "";//统计
    private String mRateString = "";//正确率

    private int mGap;


    private List<AnswererBarEntry> mBars;
    private int[] mColors;
    private boolean canStop;
    /**
     * Milliseconds between animation frames; each frame lifts every unfinished bar BAR_GROWTH_STEP
     * pixels.
     */
    public static final int DELAY = 10;
    public static final int BAR_GROWTH_STEP = 15;
    private List<String> mSelectedAxis;

    public AnswererBarChart(Context context) {
        this(context, null);
    }

    public AnswererBarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswererBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMax = 100.0f;
        mRatio = 0.7f;
        mBars = new ArrayList<>();

        // Six gradient stops with no positions, so LinearGradient spaces them evenly across the
        // bar.
        mColors = new int[]{0xff1795ff, 0xff1795ff, 0xff1795ff, 0xff1795ff, 0xff63b8ff, 0xffffffff};

        initView(context);

    }

    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the smallest top coordinate, which is the tallest bar's top because y grows
     * downward; the list must not be empty.
     */
    private int getMaxDataTop(List<AnswererBarEntry> list) {
        int max = list.get(0).getTop();
        for (AnswererBarEntry entry : list) {
            if (max > entry.getTop()) {
                max = entry.getTop();
            }
        }
        return max;
    }

    private void initView(Context context) {
        //x轴文字的paint工具
        mXAxisLabelPaint = new Paint();
        mXAxisLabelPaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
        mXAxisLabelPaint.setAntiAlias(true);
        mXAxisLabelPaint.setTextSize(dip2px(context, 11));
        mXAxisLabelPaint.setTextAlign(Paint.Align.CENTER);

        mXAxisSelectedLabelPaint = new Paint();
        mXAxisSelectedLabelPaint.setAntiAlias(true);
        mXAxisSelectedLabelPaint.setTextSize(dip2px(context, 11));
        mXAxisSelectedLabelPaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color));
        mXAxisSelectedLabelPaint.setTextAlign(Paint.Align.CENTER);

        mYAxisValuePaint = new Paint();
        mYAxisValuePaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
        mYAxisValuePaint.setAntiAlias(true);
        mYAxisValuePaint.setTextSize(dip2px(context, 9));
        mYAxisValuePaint.setTextAlign(Paint.Align.CENTER);

        //bar的paint工具
        mBarPaint = new Paint();
        mBarPaint.setColor(mColors[1]);
        mBarPaint.setAntiAlias(true);
        mBarWidth = dip2px(context, 10);

        //x轴paint工具
        mXAxisPaint = new Paint();
        mXAxisPaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
        mXAxisPaint.setAntiAlias(true);
        mXAxisPaint.setStrokeWidth(2f);

        //测量文字长度的工具
        mTextRect = new Rect();
        mValueRect = new Rect();
        mCountRect = new Rect();
        mRateRect = new Rect();

        mBarRectF = new RectF();
        mClipRectF = new RectF();

        mGap = dip2px(context, 4);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (mBars == null || mBars.size() == 0) {
            return;
        }
        //canStop为true表示最高的bar已经长到顶部，不再执行动画
        LPLogger.d("canStop:" + canStop);
        // Reset each frame, so drawing only stops on a frame where the tallest bar has reached its
        // final top.
        canStop = false;
        AnswererBarEntry firstBar = mBars.get(0);
        // Left plus radius is the bar's horizontal centre, so the axis and labels are placed from
        // bar centres.
        int barFirstLeft = firstBar.getLeft() + mRadius;
        int baseLine = firstBar.getBottom();
        AnswererBarEntry lastBar = mBars.get(mBars.size() - 1);
        int barLastRight = lastBar.getRight() - mRadius;
        int baseLine2 = lastBar.getBottom();
        //画底部轴
        canvas.drawLine(barFirstLeft - 0.5f * mStep * mRatio, baseLine, barLastRight + 0.5f * mStep * mRatio, baseLine2, mXAxisPaint);
        //取字体的高度 用来校准文字的位置
        Paint.FontMetrics fm = mXAxisLabelPaint.getFontMetrics();
        // Distance from the text baseline to its vertical centre (half the ascent-to-descent
        // height minus the descent), so adding it to the axis y centres the captions on the axis
        // line.
        float baseLineToBottomDistance = Math.abs(fm.ascent - fm.descent) / 2 - Math.abs(fm.descent);
        float y = baseLine + baseLineToBottomDistance;
        // Captions sit mGap outside the axis ends; with Align.CENTER x is the caption centre,
        // hence the half width.
        float textX1 = barFirstLeft - mGap - mCountRect.width() * 0.5f - 0.5f * mStep * mRatio;
        float textX2 = barLastRight + mGap + mRateRect.width() * 0.5f + 0.5f * mStep * mRatio;
        canvas.drawText(mCountString, textX1, y, mXAxisLabelPaint);
        canvas.drawText(mRateString, textX2, y, mXAxisLabelPaint);
        //逐渐涨到顶部的动画 bar上面的数值文字
        for (int i = 0, length = mDataList.length; i < length; i++) {
            AnswererBarEntry bar = mBars.get(i);
            String xAxisText = mHorizontalAxis[i];
            float x = bar.getLeft() + mRadius;
            float x_textY = bar.getBottom() + mGap + mTextRect.height();
            if (mSelectedAxis != null && mSelectedAxis.size() != 0 && mSelectedAxis.contains(xAxisText)) {
                canvas.drawText(xAxisText, x, x_textY, mXAxisSelectedLabelPaint);
            } else {
                canvas.drawText(xAxisText, x, x_textY, mXAxisLabelPaint);
            }
            // All bars start at the shared bottom and rise by the same step, so shorter bars
            // finish first; a bar 90 px tall reaches its top after 6 frames.
            bar.setCurrentTop(bar.getCurrentTop() - BAR_GROWTH_STEP);
            if (bar.getCurrentTop() <= bar.getTop()) {
                bar.setCurrentTop(bar.getTop());
                // Only the tallest bar, which finishes last, can set canStop.
                if (bar.getCurrentTop() == getMaxDataTop(mBars)) {
                    canStop = true;
                }
            }
            // The rect reaches mRadius below the bottom and is clipped at the bottom, so only the
            // top corners stay rounded.
            mBarRectF.set(bar.getLeft(), bar.getCurrentTop(), bar.getRight(), bar.getBottom() + mRadius);
            //需要去掉圆角的部分
            mClipRectF.set(bar.getLeft(), bar.getCurrentTop(), bar.getRight(), bar.getBottom());
            // The value is truncated to an int and drawn mGap above the current top, so it rises
            // with the bar.
            canvas.drawText(String.valueOf((int) (bar.getValue())).concat("%"), x, bar.getCurrentTop() - mGap, mYAxisValuePaint);
            //bar的渐变色
            Shader shader = new LinearGradient(bar.getLeft(), bar.getBottom(), bar.getRight(), bar.getTop(), mColors, null, Shader.TileMode.CLAMP);
            mBarPaint.setShader(shader);
            //去掉底部圆角
            canvas.save();
            canvas.clipRect(mClipRectF);
            canvas.drawRoundRect(mBarRectF, mRadius, mRadius, mBarPaint);
            canvas.restore();
        }
        if (!canStop) {
            postInvalidateDelayed(DELAY);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bars are rebuilt on every layout; with no labels the list stays empty and onDraw draws
        // nothing.
        mBars.clear();
        if ((mHorizontalAxis == null) || (mHorizontalAxis.length == 0)) {
            return;
        }
        // Text heights come from the first label only; the caption widths reserve room at both
        // ends of the axis.
        mXAxisLabelPaint.getTextBounds(mHorizontalAxis[0], 0, mHorizontalAxis[0].length(), mTextRect);
        mYAxisValuePaint.getTextBounds(mHorizontalAxis[0], 0, mHorizontalAxis[0].length(), mValueRect);
        mXAxisLabelPaint.getTextBounds(mCountString, 0, mCountString.length(), mCountRect);
        mXAxisLabelPaint.getTextBounds(mRateString, 0, mRateString.length(), mRateRect);

        //x轴总长度
        int xAxisLength = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() -
                (mCountRect.width() + mRateRect.width() + 2 * mGap);
        int yAxisLength = getMeasuredHeight() - getPaddingBottom() - getPaddingTop();
        // Example: width 400, no padding, captions 40 px each and mGap 8 give a 304 px axis; four
        // values give mStep 76, and with mBarWidth 20 the first left is 38 - 10 + 40 + 8 = 76,
        // centring the bar in its step.
        mStep = xAxisLength / mDataList.length;
        mRadius = mBarWidth / 2;
        int initialOffset = (getPaddingLeft() + mStep / 2 - mRadius + mCountRect.width() + mGap);
        //y轴总长度-顶部一个label的高度,-底部label的高度
        int height = yAxisLength - 2 * mTextRect.height()
                - 2 * mGap;

        // Pixels per data unit: with height 144 and mMax 100, a value of 50 becomes 72 px tall.
        float contentDataMax = height / mMax;
        for (float data : mDataList) {
            AnswererBarEntry bar = new AnswererBarEntry();
            bar.setValue(data);
            float transformedValue = bar.getValue() * contentDataMax;
            bar.setTransformedValue(transformedValue);
            bar.setLeft(initialOffset);
            bar.setTop(
                    (int) (getPaddingTop() + height - bar.getTransformedValue()
                            + mTextRect.height() + mGap));
            bar.setRight(bar.getLeft() + mBarWidth);
            bar.setBottom(getPaddingBottom() + height + mValueRect.height() + mGap);
            // Each bar starts collapsed at its bottom; onDraw moves currentTop toward top.
            bar.setCurrentTop(bar.getBottom());
            mBars.add(bar);
            initialOffset += mStep;
        }
    }

    public void setHorizontalAxis(List<String> horizontalAxis) {
        // Copies the list, so later changes to it are not seen.
        mHorizontalAxis = horizontalAxis.toArray(new String[horizontalAxis.size()]);
    }

    public void setDataList(float[] dataList) {
        mDataList = dataList;
    }

    public void setMax(float max) {
        mMax = max;
    }

    public void setCountString(String mCountString) {
        this.mCountString = mCountString;
    }

    public void setRateString(String mRateString) {
        this.mRateString = mRateString;
    }

    public void setRatio(float ratio) {
        // Values above 1 become 1; others are kept as given.
        if (ratio > 1) {
            mRatio = 1;
        } else {
            mRatio = ratio;
        }
    }

    public void setSelectedAxis(String[] horizontalAxis) {
        mSelectedAxis = Arrays.asList(horizontalAxis);
    }

    public void setSelectedAxis(List<String> horizontalAxis) {
        mSelectedAxis = horizontalAxis;
    }

    public void setHorizontalAxis(String[] mHorizontalAxis) {
        this.mHorizontalAxis = mHorizontalAxis;
    }
}
