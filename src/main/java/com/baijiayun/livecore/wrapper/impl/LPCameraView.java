/*
 * Provides a camera preview view that reuses LPVideoView as is, except that the mix-mode
 * aspect-ratio setter and both watermark setters do nothing. Those settings therefore can't be
 * changed on a camera view, while the aspect-ratio getter still returns the value held by the base
 * view.
 */
package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;

public class LPCameraView extends LPVideoView {

    /**
     * The shorter constructors chain down with null attrs and style 0.
     */
    public LPCameraView(Context context) {
        this(context, null);
    }

    public LPCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LPCameraView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public LPConstants.LPAspectRatio getMixModeAspectRatio() {
        return super.getMixModeAspectRatio();
    }

    @Override
    public void setMixModeAspectRatio(LPConstants.LPAspectRatio aspectRatio) {
        // 忽略
    }

    @Override
    public void setWaterMark(LPEnterRoomNative.LPWaterMark waterMark) {
        // 忽略
    }

    @Override
    public void setWaterMarkVisibility(int visibility) {
        // 忽略
    }
}
