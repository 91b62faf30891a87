/*
 * Fired from onSingleTapConfirmed, so a double tap does not trigger it.
 */
package com.baijiayun.livecore.ppt.photoview;

import android.view.View;

/**
 * 单击视图（含图片外区域）的回调，x、y 为视图内坐标
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
