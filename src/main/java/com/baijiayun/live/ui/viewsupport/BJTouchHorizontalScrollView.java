/*
 * A horizontal scroll view that gives up its own touch scrolling in landscape while a listener
 * reports PPT drawing, so a drag there is not read as a scroll.
 */
package com.baijiayun.live.ui.viewsupport;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class BJTouchHorizontalScrollView extends HorizontalScrollView {

    private PPTModeCheckListener listener;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int orientation = getResources().getConfiguration().orientation;
        // Portrait, no listener, or a listener reporting no drawing all fall through to normal
        // scrolling; only landscape while drawing returns false, so this view neither consumes nor
        // scrolls on the touch.
        if (orientation == Configuration.ORIENTATION_PORTRAIT || listener == null || !listener.isPPTDrawing()) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setListener(PPTModeCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Asked on every touch event, so the answer can change between touches without calling
     * setListener again.
     */
    public interface PPTModeCheckListener {
        boolean isPPTDrawing();
    }

    public BJTouchHorizontalScrollView(Context context) {
        super(context);
    }

    public BJTouchHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BJTouchHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BJTouchHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
