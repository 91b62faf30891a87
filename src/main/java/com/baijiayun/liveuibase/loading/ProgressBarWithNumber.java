/*
 * Horizontal progress bar that draws its progress value as text above the end of the fill, with a
 * small downward triangle near the bottom edge at the same x. init sets the paints, padding, sizes
 * and bar tint once at construction, and every onDraw recomputes the marker position from
 * getProgress and getMax. setDescColor recolors the text and triangle, and setProgressBarColor
 * retints the bar layers, both from color strings.
 */
package com.baijiayun.liveuibase.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

public class ProgressBarWithNumber extends ProgressBar {
    /**
     * Text size is in sp; the other sizes below are in dp, and init converts them to pixels.
     */
    private static final int TEXT_SIZE_IN_SP = 14;
    private static final int DEFAULT_PADDING_IN_DP = 20;
    private static final int DEFAULT_PADDING_TOP_IN_DP = 18;
    private static final int DEFAULT_TRIANGLE_HEIGHT = 3;
    private static final int DEFAULT_TRIANGLE_HALF_WIDTH = 3;

    protected Paint mTextPaint;
    protected Paint trianglePaint;

    /**
     * Left and right padding in pixels; onDraw maps progress onto the width between them, leaving
     * room for half of a label centered on either end.
     */
    private int padding;
    /**
     * Triangle height and half of its base width, in pixels.
     */
    private int triangleH;
    private int triangleHalfW;
    /**
     * Reused on each frame; it is reset at the start of every onDraw.
     */
    private Path trianglePath;


    public ProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Must finish before the first draw, because onDraw reads every paint and size set here; all
     * three colors come from the same theme attribute.
     */
    private void init() {
        mTextPaint = new Paint();
        mTextPaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(DisplayUtils.sp2px(getContext(), TEXT_SIZE_IN_SP));

        padding = (int) DisplayUtils.dip2px(getContext(), DEFAULT_PADDING_IN_DP);
        int top = (int) DisplayUtils.dip2px(getContext(), DEFAULT_PADDING_TOP_IN_DP);
        // Top padding leaves the strip above the bar where onDraw places the text.
        setPadding(padding, top, padding, 0);

        trianglePaint = new Paint();
        trianglePaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color));
        trianglePaint.setAntiAlias(true);
        trianglePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        triangleH = (int) DisplayUtils.dip2px(getContext(), DEFAULT_TRIANGLE_HEIGHT);
        triangleHalfW = (int) DisplayUtils.dip2px(getContext(), DEFAULT_TRIANGLE_HALF_WIDTH);
        trianglePath = new Path();

        setLayerType(LAYER_TYPE_SOFTWARE, mTextPaint);
        setLayerType(LAYER_TYPE_SOFTWARE, trianglePaint);

        // Requires the progress drawable to be a LayerDrawable with both progress and
        // secondaryProgress layers; otherwise the cast throws, or a null layer fails at
        // setColorFilter.
        LayerDrawable layerDrawable = (LayerDrawable) getProgressDrawable();
        Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
        Drawable progressBackgroundDrawable = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);

        int color = ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color);
        // SRC_IN keeps each layer's shape and alpha but replaces its color with the theme color.
        progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        progressBackgroundDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fraction of the track that is filled; for example, progress 50 of max 100 gives 0.5.
        float rate = getProgress() * 1.0f / getMax();
        // Shows the raw progress value with a percent sign, which matches the real percentage only
        // when max is 100.
        String text = getProgress() + "%";
        float textWidth = mTextPaint.measureText(text);
        // Ascent is negative, so this is the ascent's size minus the descent; plus 2 px it becomes
        // the text baseline, so the text hangs from the top of the view.
        float textHeight = -(mTextPaint.descent() + mTextPaint.ascent());
        // Offset of the fill's end from the left padding; for example, width 400, padding 60 and
        // rate 0.5 give x = 140, so the marker sits at 200.
        float x = (getWidth() - 2 * padding) * rate;

        // Shifting left by half the measured width centers the label on padding + x.
        canvas.drawText(text, padding + x - textWidth * 0.5f, 2 + textHeight, mTextPaint);

        // The tip is triangleH above the bottom edge and the base another triangleH higher, so the
        // triangle points down at the marker.
        float triangleY = getHeight() - triangleH;
        trianglePath.reset();
        trianglePath.moveTo(padding + x, triangleY);
        trianglePath.lineTo(padding + x - triangleHalfW, triangleY - triangleH);
        trianglePath.lineTo(padding + x + triangleHalfW, triangleY - triangleH);
        // Returns to the tip before close, so the outline is a closed triangle for
        // FILL_AND_STROKE.
        trianglePath.lineTo(x + padding, triangleY);
        trianglePath.close();
        canvas.drawPath(trianglePath, trianglePaint);
    }

    /**
     * An empty string restores the theme color; a string that Color.parseColor cannot read is
     * caught and leaves the current colors. Nothing here calls invalidate, so the new color shows
     * on the next redraw.
     */
    public void setDescColor(String color) {
        if (TextUtils.isEmpty(color)) {
            mTextPaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color));
            trianglePaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color));
        } else {
            try {
                mTextPaint.setColor(Color.parseColor(color));
                trianglePaint.setColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty input leaves the tint unchanged. Unlike setDescColor, this does not catch an
     * unreadable color, so the IllegalArgumentException from Color.parseColor reaches the caller.
     * It has the same LayerDrawable requirement as init.
     */
    public void setProgressBarColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            LayerDrawable layerDrawable = (LayerDrawable) getProgressDrawable();
            Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
            Drawable progressBackgroundDrawable = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
            progressDrawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            progressBackgroundDrawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
    }
}
