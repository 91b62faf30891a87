/*
 * Makes a RelativeLayout draggable by touch, doing all the work in onInterceptTouchEvent so its
 * children still see taps. ACTION_DOWN records raw screen coordinates and notifies the listener.
 * ACTION_MOVE shifts the view with layout() inside clamped bounds and stores the new edges.
 * ACTION_UP reports those edges and, after a real drag, writes them into FrameLayout margins. The
 * view must sit in a FrameLayout, because every LayoutParams set here is FrameLayout.LayoutParams,
 * and the width comes from the last onMeasure.
 */
package com.baijiayun.groupclassui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class DragRelativeLayout extends RelativeLayout {

    // 抬起时判定为拖动的最小位移 px数
    private final int DRAG_DISTANCE_PX = 50;
    private boolean isDragEnable = true;
    /**
     * fWidth and fHeight are the drag bounds, and 0 means the screen size is used on the next
     * move; lastX and lastY hold the raw point of the last applied move.
     */
    private int fWidth, fHeight, lastX, lastY;
    /**
     * Stays true until the first ACTION_DOWN with dragging enabled, which converts the layout
     * params to margins once.
     */
    private boolean error = true;
    private boolean isDown = false;
    //判断移动单位
    private final int moveJudgeUnitHold = 50;
    private final int moveJudgeUnitMoving = 1;
    private int moveJudgeUnit = moveJudgeUnitHold;
    private int width, height;
    /**
     * Edges from the most recent applied move; they stay at 0 until any move happens and are not
     * reset between gestures.
     */
    private int left, top, right, bottom;
    private int downX, downY;
    private int screenWidth;
    private int screenHeight;
    private OnUpdateLayoutParamsListener onUpdateLayoutParamsListener;
    public interface OnUpdateLayoutParamsListener {

        void onActionDown();
        void onUpdateLayoutParams(int left, int top, int right, int bottom);

    }
    public DragRelativeLayout(Context context) {
        this(context, null);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Screen size is read only once, here.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isDragEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because local coordinates shift as the view
                // moves under the finger.
                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();
                downX = lastX;
                downY = lastY;
                // isDown keeps onActionDown to one call per gesture. Every ACTION_DOWN starts a
                // new gesture, so state left by one that never reached ACTION_UP is cleared here.
                isDown = false;
                // Restores the 50 px hold threshold so small jitter at the start of a gesture does
                // not move the view.
                moveJudgeUnit = moveJudgeUnitHold;
                if(!isDown){
                    isDown = true;
                    if(onUpdateLayoutParamsListener != null){
                        onUpdateLayoutParamsListener.onActionDown();
                    }
                }
                if (error) {
                    error = false;
                    // Margins match the current position, so the view keeps its place when later
                    // margin updates take over.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = getLeft();
                    params.topMargin = getTop();
                    params.rightMargin = 0;
                    params.bottomMargin = 0;
                    setLayoutParams(params);
                }

                break;

            case MotionEvent.ACTION_MOVE:
                // Deltas are taken from the last applied move, not the last event, so small moves
                // add up until one crosses the threshold.
                int dx = (int) ev.getRawX() - lastX;
                int dy = (int) ev.getRawY() - lastY;
                if(fWidth == 0){
                    fWidth = screenWidth;
                }
                if(fHeight == 0){
                    fHeight = screenHeight;
                }

                // Example: with moves of 20, 40 and then 55 px from the down point, only the third
                // crosses 50; the view shifts by 55, and after that every 1 px move is applied.
                if (Math.abs(dx) >= moveJudgeUnit || Math.abs(dy) >= moveJudgeUnit) {
                    moveJudgeUnit = moveJudgeUnitMoving;
                    int l = this.getLeft() + dx;
                    int b = this.getBottom() + dy;
                    int r = this.getRight() + dx;
                    int t = this.getTop() + dy;
                    // 下面判断移动是否超出屏幕
                    if (l < 0) {
                        l = 0;
                        r = l + getWidth();
                    }
                    // Checked after the left clamp. With fWidth 1080 and width 300, l=900 gives
                    // r=1200, so r becomes 1080 and l becomes 780.
                    if (r > fWidth) {
                        r = fWidth;
                        l = r - getWidth();
                    }
                    if (t < 0) {
                        t = 0;
                        b = t + getHeight();
                    }
                    if (b > fHeight) {
                        b = fHeight;
                        t = b - getHeight();
                    }

                    // layout() moves the view only until the parent's next layout pass, which is
                    // why ACTION_UP also commits margins.
                    this.layout(l, t, r, b);
                    left = l;
                    top = t;
                    right = r;
                    bottom = b;
                    lastX = (int) ev.getRawX();
                    lastY = (int) ev.getRawY();
                }

                break;

            case MotionEvent.ACTION_UP:
                isDown = false;
                moveJudgeUnit = moveJudgeUnitHold;
                if (onUpdateLayoutParamsListener != null){
                    // Called on every up, even without a drag, with whatever edges were last
                    // stored.
                    onUpdateLayoutParamsListener.onUpdateLayoutParams(left, top, right, bottom);
                }
                // Measured to the last applied move, not the up point. Example: down at x=100 and
                // last move at x=160 gives 60 ≥ 50, so the margins are committed.
                int finalX = lastX - downX;
                int finalY = lastY - downY;
                if (Math.abs(finalX) >= DRAG_DISTANCE_PX || Math.abs(finalY) >= DRAG_DISTANCE_PX) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = left;
                    params.topMargin = top;
                    params.rightMargin = 0;
                    params.bottomMargin = 0;
                    setLayoutParams(params);
                    // Intercepting the up makes children receive a cancel instead, so a drag does
                    // not also count as a click.
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public void setDragEnable(boolean enable) {
        this.isDragEnable = enable;
    }

    /**
     * Sets the bounds in parent coordinates; passing 0 makes them fall back to the screen size.
     */
    public void setDragParams(int width, int height) {
        fWidth = width;
        fHeight = height;
    }

    public void setOnUpdateLayoutParamsListener(OnUpdateLayoutParamsListener onUpdateLayoutParamsListener) {
        this.onUpdateLayoutParamsListener = onUpdateLayoutParamsListener;
    }
}
