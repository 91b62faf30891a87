/*
 * scaleFactor is one pinch step's factor, not the total scale.
 */
package com.baijiayun.livecore.ppt.photoview;

/**
 * 缩放变化回调
 */
public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
