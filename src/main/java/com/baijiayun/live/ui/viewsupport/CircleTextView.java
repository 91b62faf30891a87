/*
 * A text view that paints a filled pie wedge behind its text, inside a circle as wide as the view
 * is tall and centred horizontally. The wedge starts at the top and sweeps clockwise by ratio of a
 * full turn, and its colour comes from the theme unless setCircleBackgroundColor replaces it.
 */
package com.baijiayun.live.ui.viewsupport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.baijiayun.live.ui.R;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

public class CircleTextView extends AppCompatTextView {

    private Paint mPaint;
    private RectF oval;
    /**
     * Fraction of a full circle to fill: 1 draws a whole disc, 0.25 a quarter wedge from twelve to
     * three o'clock.
     */
    private float ratio = 1f;

    public CircleTextView(Context context) {
        super(context);
        init();
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        mPaint.setStrokeWidth(4);
        mPaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color));

        oval = new RectF();//RectF对象
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int w = this.getWidth();
        int h = this.getHeight();

        // The radius is half the height, so the circle fits the height. Example: w=100, h=40 gives
        // top=20, left=30 and an oval of (30,0,70,40); with ratio 0.5 the sweep is 180 degrees.
        int top = h / 2;
        int left = w / 2 - top;
        oval.set(left, h / 2 - top, w / 2 + top, h / 2 + top);
        canvas.drawArc(oval, -90, 360 * ratio, true, mPaint); //绘制进度圆弧

        // Called after the arc so the text is painted over the wedge.
        super.onDraw(canvas);
    }

    public void setCircleBackgroundColor(int color) {
        mPaint.setColor(color);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
