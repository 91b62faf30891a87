/*
 * Draws a short page label centered over a fixed background bitmap decoded once from a drawable.
 * setPageText stores the text and invalidates. onDraw then paints the bitmap and the text over it,
 * and skips both when the text is null or empty. Centering uses the bitmap's own width and height,
 * not the view's size.
 */
package com.baijiayun.livecore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.livecore.utils.DisplayUtils;

public class PageTitleView extends AppCompatImageView {
    private Paint mPaint;
    private String text;
    private Bitmap backgroundBitmap;
    private Rect textBounds;
    private int offset;
    private int width, height;

    public PageTitleView(Context context) {
        this(context, null);
    }

    public PageTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // width and height come from the bitmap and are used for centering in onDraw.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.live_bg_ppt_page_title);
        width = backgroundBitmap.getWidth();
        height = backgroundBitmap.getHeight();
        textBounds = new Rect();
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setAlpha(0xe1);
        mPaint.setColor(getResources().getColor(R.color.lp_ppt_white));
        // The 12dp text size and the 1dp offset are converted to pixels for the current display.
        mPaint.setTextSize(DisplayUtils.dip2px(getContext(), 12));
        offset = DisplayUtils.dip2px(getContext(), 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(text))
            return;
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        // x is (width - textWidth) / 2 - offset and the baseline is (height + textHeight) / 2,
        // using integer division. For example, a 100x40 bitmap and a 30x12 text box give x = 34
        // and y = 26.
        mPaint.getTextBounds(text, 0, text.length(), textBounds);
        // For the label 白板 the baseline is also raised by offset, so with those numbers y becomes
        // 25.
        if ("白板".equals(text)) {
            canvas.drawText(text, (width - textBounds.width()) / 2 - offset, (height + textBounds.height()) / 2 - offset, mPaint);
        } else {
            canvas.drawText(text, (width - textBounds.width()) / 2 - offset, (height + textBounds.height()) / 2, mPaint);
        }
    }


    public void setPageText(String pageText) {
        text = pageText;
        invalidate();
    }
}
