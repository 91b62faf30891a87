/*
 * Decides which touches a RelativeLayout takes from its children, so that it can be dragged from a
 * top band or scaled from its bottom-right corner. Only ACTION_DOWN is tested: it is taken in a
 * corner square 24 dp wide, or in a band dragThresholdY tall that leaves out a strip at the right.
 * setForceNotConsume stops all interception.
 */
package com.baijiayun.groupclassui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.baijiayun.liveuibase.utils.DisplayUtils;

/**
 * 拖动和缩放
 */
public class DragScaleRelativeLayout extends RelativeLayout {
    /**
     * Static, so all instances share it; each init sets it again.
     */
    private static int threshold;
    private boolean canScaleOrDrag = true;
    private boolean forceNotConsume = false;
    /**
     * Starts at 0, which leaves the drag band empty until setDragThreshold is called.
     */
    private int dragThresholdY;
    private int dragThresholdXExcludeRight;

    public DragScaleRelativeLayout(Context context) {
        this(context, null);
    }

    public DragScaleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DragScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        threshold = DisplayUtils.dip2px(getContext(), 24);
        dragThresholdY = 0;
    }

    private boolean isDownActionInDragThreshold(MotionEvent ev) {
        // Local coordinates. Example: with width 800, a right strip of 100 and a band of 60, a
        // down at (650,30) is inside and one at (750,30) is not.
        return ev.getAction() == MotionEvent.ACTION_DOWN && ev.getY() < dragThresholdY && ev.getX() < getWidth() - dragThresholdXExcludeRight;
    }

    public boolean isDownActionInScaleThreshold(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int touchDownX = (int) ev.getX();
            int touchDownY = (int) ev.getY();
            // Example: with an 800x600 view and threshold 72, a down at (750,560) gives 50<72 and
            // 40<72, so it is inside.
            final boolean xInThreshold = getWidth() - touchDownX < threshold;
            final boolean yInThreshold = getHeight() - touchDownY < threshold;
            return xInThreshold && yInThreshold;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && binds tighter than ||, so canScaleOrDrag affects only the corner; the drag band still
        // intercepts when it is false.
        final boolean result = canScaleOrDrag && isDownActionInScaleThreshold(ev)
                || isDownActionInDragThreshold(ev)
                || super.onInterceptTouchEvent(ev);
        // Checked after result is computed, so super still runs, but the flag overrides every
        // case.
        return !forceNotConsume && result;
    }

    public void setCanScaleOrDrag(boolean canScaleOrDrag) {
        this.canScaleOrDrag = canScaleOrDrag;
    }

    public void setDragThreshold(int threshold) {
        setDragThreshold(0, threshold);
    }

    public void setDragThreshold(int XExcludeRight, int threshold) {
        this.dragThresholdY = threshold;
        this.dragThresholdXExcludeRight = XExcludeRight;
    }

    public void setForceNotConsume(boolean forceNotConsume) {
        this.forceNotConsume = forceNotConsume;
    }
}
