/*
 * Wraps the blackboard's ScrollView. Every scroll change goes to the listener and restarts a 100
 * ms timer, so onScrollStopped fires only once scrolling has been still that long. It reports the
 * offset as a fraction of the inner board's height. setForbidScroll turns touch scrolling off for
 * good; scrolling done by code still reaches onScrollChanged.
 */
package com.baijiayun.groupclassui.window.blackboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The blackboard's vertical scroller: reports scrolling, and where it stopped as a fraction of
 * the board's height; scrolling by hand can be forbidden (users who follow the teacher).
 */
public class BlackboardScrollView extends ScrollView {
    private static final int STOP_DELAY_MS = 100;
    private ScrollViewListener scrollViewListener;
    private boolean forbidScroll;
    /**
     * A scrollY of 300 on a 1200 px board reports 0.25. The check is skipped when the board has no
     * height, which avoids dividing by zero.
     */
    private final Runnable stopCheck = () -> {
        if (scrollViewListener != null && getScrollViewHeight() > 0) {
            scrollViewListener.onScrollStopped((float) getScrollY() / getScrollViewHeight());
        }
    };

    public BlackboardScrollView(Context context) {
        super(context);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setForbidScroll() {
        forbidScroll = true;
    }

    /** The height of the board inside, which scroll fractions are taken of. */
    public int getScrollViewHeight() {
        // A ScrollView holds at most one child, the board. The height is 0 when the view is empty.
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        // Removing before posting keeps only one check pending, so a run of scroll events ends in
        // a single stop report.
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY_MS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once forbidden, touches are neither intercepted nor handled here. No method clears the
        // flag.
        return !forbidScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !forbidScroll && super.onTouchEvent(ev);
    }

    public interface ScrollViewListener {
        void onScrollChanged(ScrollView scrollView, int left, int top, int oldLeft, int oldTop);

        void onScrollStopped(float scrollTop);
    }
}
