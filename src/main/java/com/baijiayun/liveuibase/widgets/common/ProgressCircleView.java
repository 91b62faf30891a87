/*
 * A circular progress ring scaled from a viewport. Its radius and stroke width are fractions of
 * viewportSize, multiplied by the smaller side of the view, so the ring keeps its shape at any
 * size. Each draw paints a full background circle and then a clockwise progress arc from twelve
 * o'clock covering pathLength percent. setRatio moves pathLength toward the requested percent and
 * redraws only when the change is larger than perStepLength.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

public class ProgressCircleView extends View {
    private Paint progressPaint;
    private RectF oval;
    /**
     * Progress in percent that the arc covers; it starts at 70 until setRatio changes it.
     */
    private int pathLength = 70;

    /**
     * 进度颜色
     */
    private int progressColorId = R.color.base_theme_live_product;
    /**
     * 进度底色，默认透明
     */
    private int progressBgColorId = R.color.base_transparent;
    /**
     * 视口宽度大小
     */
    private float viewportSize = 24;
    /**
     * 环自身占视口宽度
     */
    private float ringWidth = 1;
    /**
     * 环半径占视口比例
     */
    private float ringRadius = 11;
    /**
     * 每次进度增加单元
     */
    private static final int perStepLength = 2;


    public ProgressCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCircleView(Context context) {
        // Keeps the field defaults, as no attributes are read on this path.
        super(context);
        init();
    }

    public ProgressCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Colors are read as resource ids and are resolved through the theme config at draw time.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressCircleView);

        progressColorId = typedArray.getResourceId(R.styleable.ProgressCircleView_bjlive_progressColor, progressColorId);
        progressBgColorId = typedArray.getResourceId(R.styleable.ProgressCircleView_bjlive_progressBgColor, progressBgColorId);
        viewportSize = typedArray.getFloat(R.styleable.ProgressCircleView_bjlive_viewportSize, viewportSize);
        ringWidth = typedArray.getFloat(R.styleable.ProgressCircleView_bjlive_ringWidth, ringWidth);
        ringRadius = typedArray.getFloat(R.styleable.ProgressCircleView_bjlive_ringRadius, ringRadius);

        typedArray.recycle();
        init();
    }

    private void init() {
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        oval = new RectF();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Example with the defaults on a 48 by 48 view: radius 11/24*48 = 22 px and stroke 1/24*48
        // = 2 px.
        float radius = ringRadius / viewportSize * Math.min(width, height);
        float strokeWidth = ringWidth / viewportSize * Math.min(width, height);
        progressPaint.setStrokeWidth(strokeWidth);
        oval.set(width / 2f - radius,
                height / 2f - radius,
                width / 2f + radius,
                height / 2f + radius);

        progressPaint.setColor(ThemeDataUtil.getColorFromThemConfigByColorId(getContext(), progressBgColorId));
        canvas.drawOval(oval, progressPaint);

        progressPaint.setColor(ThemeDataUtil.getColorFromThemConfigByColorId(getContext(), progressColorId));
        // -90 degrees starts the arc at the top; a pathLength of 70 sweeps 252 degrees.
        canvas.drawArc(oval, -90, pathLength * 360f / 100, false, progressPaint);
    }

    public void setRatio(float ratio) {
        // Example: ratio 0.35 gives 35. From 70 the step is (35-70)/2 = -17 by integer division,
        // and times 2 that is -34, so pathLength becomes 36.
        int length = (int) (ratio * 100);
        //减少无意义界面刷新
        if (Math.abs(length - pathLength) > perStepLength) {
            pathLength = pathLength + ((length - pathLength) / 2) * perStepLength;
            invalidate();
        }
    }

}
