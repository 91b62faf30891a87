/*
 * A ViewPager whose paging can be switched off entirely with touchDisabled, or while shapes are
 * drawn with shapeTouchEnabled. On the last page, with currentPageIndex at or above maxPageIndex,
 * only rightward drags reach the pager, so the user can swipe back but not forward. The page
 * fields are public and set by callers.
 */
package com.baijiayun.livecore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ShapeTouchViewPager extends ViewPager {
    private boolean shapeTouchEnabled = false;
    public int currentPageIndex = 0;//当前页码
    public int maxPageIndex = 0;// 最大页码
    public int mState;
    private float rawX;
    public boolean touchDisabled;

    public ShapeTouchViewPager(Context context) {
        super(context);
    }

    public ShapeTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, nothing is intercepted and onTouchEvent consumes every event, so no
        // paging happens.
        if (touchDisabled) {
            return false;
        }
        try {
            // On the last page, interception is turned off and each event is fed to onTouchEvent,
            // so rawX is still recorded on ACTION_DOWN. An IllegalArgumentException from the pager
            // is treated as not intercepted.
            if (currentPageIndex >= maxPageIndex) {
                onTouchEvent(event);
                return false;
            }
            return !shapeTouchEnabled && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDisabled) {
            return true;
        }
        if (currentPageIndex < maxPageIndex) {
            return !shapeTouchEnabled && super.onTouchEvent(event);
        }
        // Example: down at rawX 300 and a move to 250 gives -50, which is consumed without paging;
        // a move to 350 gives +50 and goes to the pager. Actions other than down, move and up fall
        // through unfiltered.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            rawX = event.getRawX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getRawX() - rawX <= 0)
                return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (event.getRawX() - rawX <= 0)
                return true;
        }
        return !shapeTouchEnabled && super.onTouchEvent(event);
    }


    public void setShapeTouchEnable(boolean shapeTouchEnable) {
        shapeTouchEnabled = shapeTouchEnable;
    }


}
