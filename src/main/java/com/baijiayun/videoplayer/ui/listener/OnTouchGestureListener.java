/*
 * ComponentContainer calls onSingleTapUp from its confirmed single tap, so it never fires for
 * either tap of a double tap.
 */
package com.baijiayun.videoplayer.ui.listener;

import android.view.MotionEvent;

/**
 * Touch gestures on the video, handed to the components that implement it.
 */
public interface OnTouchGestureListener {
    void onSingleTapUp(MotionEvent event);

    void onDoubleTap(MotionEvent event);
}
