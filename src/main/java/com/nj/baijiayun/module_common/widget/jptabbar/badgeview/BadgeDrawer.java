/*
 * Draws a rounded red badge, with optional text or as a bitmap, onto a host view's canvas and lets
 * the user drag it away. The host calls draw from its own drawing and passes touch events through
 * handleTouch. Both methods read and write the shared badgeRect, so the hit test uses the geometry
 * from the last draw. A touch-down inside the badge hands the gesture to BadgeDragHelper and
 * suppresses normal drawing until the gesture ends. Setters take dp or sp values, store pixels and
 * schedule a redraw of the host through postInvalidate.
 */
package com.nj.baijiayun.module_common.widget.jptabbar.badgeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nj.baijiayun.module_common.widget.jptabbar.DensityUtils;

public class BadgeDrawer {

    /**
     * Badge bounds in the host view's coordinates. Each draw rewrites them, and the hit test and
     * drag start read them; they are all zeros until the first draw.
     */
    private RectF badgeRect;

    private BadgeTarget targetView;

    private String text;

    private int backgroundColor;

    private int textColor;

    private int textSize; //px

    private Paint paint;

    private Bitmap badgeBitmap;

    /**
     * Inner gap in pixels around the text; also the distance from the badge bottom to the text
     * baseline.
     */
    private int padding;

    private Rect textBounds;

    private BadgeDragHelper dragHelper;

    private boolean enabled;

    private boolean useBitmap = false;

    private BadgePosition position;

    private boolean showing;

    private int marginTop;

    private int marginRight;

    private int borderWidth;

    private int borderColor;

    private boolean dragging;

    /**
     * Scratch rectangle reused by every hit test: badgeRect grown by touchSlop pixels on each
     * side.
     */
    private RectF touchRect;

    private int touchSlop;

    private BadgeDismissListener listener;

    private boolean touchEnabled;

    /**
     * init must run first because it creates the paint that updateTextSize configures; the drag
     * helper receives this drawer.
     */
    public BadgeDrawer(BadgeTarget targetView, Context context, AttributeSet attrs, BadgePosition position) {
        this.targetView = targetView;
        init(context, position);
        updateTextSize();
        dragHelper = new BadgeDragHelper(context, this);
    }

    private void init(Context context, BadgePosition position) {
        textBounds = new Rect();
        badgeRect = new RectF();
        backgroundColor = Color.RED;
        textColor = Color.WHITE;
        textSize = DensityUtils.sp2px(context, 10);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        padding = DensityUtils.dp2px(context, 4);
        marginTop = DensityUtils.dp2px(context, 0);
        marginRight = DensityUtils.dp2px(context, 0);
        this.position = position;
        showing = false;
        text = null;
        badgeBitmap = null;
        dragging = false;
        touchEnabled = false;
        borderColor = Color.WHITE;
        touchSlop = DensityUtils.dp2px(context, 4);
        touchRect = new RectF();
    }

    private void updateTextSize() {
        paint.setTextSize(textSize);
    }

    /**
     * Takes dp and, unlike the padding and top-margin setters, accepts negative values, which move
     * the badge's right edge left of the view's centre.
     */
    public void setMarginRight(int right) {
        right = DensityUtils.dp2px(targetView.getContext(), right);
        this.marginRight = right;
        targetView.postInvalidate();
    }

    public void setPadding(int padding) {
        if (padding < 0) {
            return;
        }
        padding = DensityUtils.dp2px(targetView.getContext(), padding);
        this.padding = padding;
        targetView.postInvalidate();
    }


    /**
     * Takes sp; negative values are ignored. The paint is updated at once so the next drawText
     * measures with the new size.
     */
    public void setTextSize(int textSize) {
        if (textSize < 0) {
            return;
        }
        textSize = DensityUtils.sp2px(targetView.getContext(), textSize);
        this.textSize = textSize;
        paint.setTextSize(textSize);
        targetView.postInvalidate();
    }


    public void setMarginTop(int marginTop) {
        if (marginTop < 0) {
            return;
        }
        marginTop = DensityUtils.dp2px(targetView.getContext(), marginTop);
        this.marginTop = marginTop;
        targetView.postInvalidate();
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public Bitmap getBadgeBitmap() {
        return badgeBitmap;
    }

    public View getRootView() {
        return targetView.getRootView();
    }

    public void hide() {
        showing = false;
        targetView.postInvalidate();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isUseBitmap() {
        return useBitmap;
    }

    /**
     * Example: text "12" measuring 14 by 10 px with padding 8 gives a pill 26 high and 30 wide; in
     * a 100 px wide view with marginRight 0 its right edge is 50 and its left edge 20.
     */
    private void drawText(Canvas canvas) {
        String text = !TextUtils.isEmpty(this.text) ? this.text : "";
        paint.getTextBounds(text, 0, text.length(), textBounds);
        int badgeHeight = textBounds.height() + 2 * padding;
        int badgeWidth;
        // Empty or one-character text makes the badge square, and with a corner radius of half the
        // height it draws as a circle.
        if (text.length() == 1 || text.length() == 0) {
            badgeWidth = badgeHeight;
        } else {
            badgeWidth = textBounds.width() + 2 * padding;
        }
        badgeRect.top = marginTop;
        badgeRect.bottom = badgeRect.top + badgeHeight;
        badgeRect.right = targetView.getWidth() / 2 + marginRight;
        badgeRect.left = badgeRect.right - badgeWidth;
        // The border is an outer round rect in borderColor with the background drawn over it,
        // inset by borderWidth; with borderWidth 2 and height 26 the inner radius is 11.
        if (borderWidth > 0) {
            paint.setColor(borderColor);
            canvas.drawRoundRect(badgeRect, badgeHeight / 2, badgeHeight / 2, paint);
            paint.setColor(backgroundColor);
            RectF rectF = new RectF(badgeRect.left + borderWidth, badgeRect.top + borderWidth, badgeRect.right - borderWidth, badgeRect.bottom - borderWidth);
            canvas.drawRoundRect(rectF, (badgeHeight - 2 * borderWidth) / 2, (badgeHeight - 2 * borderWidth) / 2, paint);
        } else {
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(badgeRect, badgeHeight / 2, badgeHeight / 2, paint);
        }

        if (!TextUtils.isEmpty(this.text)) {
            paint.setColor(textColor);
            // The text is centred horizontally by the CENTER alignment set in init, and its
            // baseline sits padding pixels above the badge bottom.
            canvas.drawText(text, badgeRect.left + badgeWidth / 2, badgeRect.bottom - padding, paint);
        }
    }


    /**
     * Returns true when the badge consumes the event; every other event goes to the host's default
     * handler.
     */
    public boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isTouchInBadge(event)) {
                    dragging = true;
                    // Stops the parent from taking over the gesture, for example by scrolling,
                    // while the badge is dragged.
                    targetView.getParent().requestDisallowInterceptTouchEvent(true);
                    Rect oldR = new Rect();
                    targetView.getGlobalVisibleRect(oldR);
                    // Drag centre in screen terms: the origin of the host's visible rect plus the
                    // badge centre within the host.
                    dragHelper.setDragCenter(oldR.left + badgeRect.left + badgeRect.width() / 2, oldR.top + badgeRect.top + badgeRect.height() / 2);
                    dragHelper.onTouchEvent(event);
                    targetView.postInvalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    dragHelper.onTouchEvent(event);
                    return true;
                } else {
                    return targetView.handleDefaultTouchEvent(event);
                }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Up or cancel is forwarded to the helper before the flag is cleared, so draw
                // resumes normal drawing afterwards.
                if (dragging) {
                    dragHelper.onTouchEvent(event);
                    dragging = false;
                    return true;
                }
                break;
        }
        return targetView.handleDefaultTouchEvent(event);
    }

    public RectF getBadgeRect() {
        return badgeRect;
    }

    public int getPadding() {
        return padding;
    }

    public void invalidate() {
        targetView.postInvalidate();
    }

    /**
     * Places the bitmap at the right edge less marginRight; RightBottom reuses marginTop as the
     * gap from the bottom. Example: a 100 by 60 view with a 20 by 20 bitmap and no margins gives
     * left 80 and, for RightCenter, top 20.
     */
    private void drawBitmap(Canvas canvas) {
        badgeRect.left = targetView.getWidth() - marginRight - badgeBitmap.getWidth();
        badgeRect.top = marginTop;
        switch (position) {
            case RightTop:
                badgeRect.top = marginTop;
                break;
            case RightCenter:
                badgeRect.top = (targetView.getHeight() - badgeBitmap.getHeight()) / 2;
                break;
            case RightBottom:
                badgeRect.top = targetView.getHeight() - badgeBitmap.getHeight() - marginTop;
                break;
        }
        canvas.drawBitmap(badgeBitmap, badgeRect.left, badgeRect.top, paint);

        // Right and bottom are set after drawing so badgeRect matches the bitmap for later hit
        // tests.
        badgeRect.right = badgeRect.left + badgeBitmap.getWidth();
        badgeRect.bottom = badgeRect.top + badgeBitmap.getHeight();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        targetView.postInvalidate();
    }

    public boolean isTouchInBadge(MotionEvent event) {
        touchRect.left = badgeRect.left - touchSlop;
        touchRect.top = badgeRect.top - touchSlop;
        touchRect.right = badgeRect.right + touchSlop;
        touchRect.bottom = badgeRect.bottom + touchSlop;
        // The badge can be grabbed only when it has no border or is a bitmap, touch is enabled and
        // it is showing.
        return (borderWidth == 0 || useBitmap) && touchEnabled && showing && touchRect.contains(event.getX(), event.getY());
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Hides the badge, then reports the host view to the listener if one is set.
     */
    public void dismiss() {
        hide();
        if (listener != null) {
            listener.onDismiss(targetView);
        }
    }

    public void draw(Canvas canvas) {
        // Nothing is drawn while the badge is hidden or during a drag.
        if (!showing || dragging) return;
        if (useBitmap) {
            drawBitmap(canvas);
        } else {
            drawText(canvas);
        }
    }

    public void setListener(BadgeDismissListener listener) {
        this.listener = listener;
    }

    public enum BadgePosition {
        RightTop,
        RightCenter,
        RightBottom
    }
}
