/*
 * Resizes a titled window by drag while holding the height-to-width ratio set by
 * setWindowLayoutParams, which must run first so the ratio and minimum size exist. On ACTION_DOWN
 * the start size and parent size are recorded; each move turns the horizontal drag into a matching
 * height change, keeps the far edges inside the parent, applies the minimum size and calls
 * scaleTo.
 */
package com.baijiayun.groupclassui.window;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.liveuibase.utils.DisplayUtils;

/**
 * 说明: 按照固定比例缩放的 window
 */
public abstract class BaseFixedRatioTitledWindow extends BaseTitledWindow {

    private float y2x_ratio;

    protected BaseFixedRatioTitledWindow(Context context) {
        super(context);
    }

    @Override
    protected void handleScaleTouchEvent(View v, MotionEvent event) {
        int moveX = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = moveX;
                ViewGroup.LayoutParams lps = dragScaleRelativeLayout.getLayoutParams();
                downWidth = lps.width;
                downHeight = lps.height;
                //获取当前window的父控件大小,防止缩放超出布局
                if (v.getParent() != null && v.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) v.getParent();
                    measuredParentHeight = parent.getMeasuredHeight();
                    measuredParentWidth = parent.getMeasuredWidth();

                }
                break;
            case MotionEvent.ACTION_MOVE:

                int scaleWidth = moveX - downX;
                // Only x movement drives the resize; at a 0.75 ratio, dragging 40 px adds 40 to
                // width and 30 to height.
                int scaleHeight = Math.round(scaleWidth * y2x_ratio);

                //终点不超出父容器
                if (v.getLeft() + downWidth + scaleWidth >= measuredParentWidth ||
                        v.getTop() + downHeight + scaleHeight >= measuredParentHeight) {
                    // Takes the smaller growth allowed by the right edge and by the bottom edge
                    // converted through the ratio, so both stay in bounds with the ratio kept.
                    scaleWidth = Math.min(measuredParentWidth - v.getLeft() - downWidth, Math.round((measuredParentHeight - v.getTop() - downHeight) / y2x_ratio));
                    scaleHeight = Math.round(scaleWidth * y2x_ratio);
                }

                int height, width;

                // A positive ratio means landscape: height floors at minSize and width at minSize
                // times the ratio.
                if (otherSizeRatio > 0) {
                    height = Math.max(downHeight + scaleHeight, minSize);
                    width = Math.max(downWidth + scaleWidth, (int) (minSize * otherSizeRatio));
                } else {
                    height = Math.max(downHeight + scaleHeight, (int) (minSize * -otherSizeRatio));
                    width = Math.max(downWidth + scaleWidth, minSize);
                }

                scaleTo(width, height);
                if (onWindowRepositionListener != null) {
                    onWindowRepositionListener.OnWindowScale(width, height);
                }
                break;
            case MotionEvent.ACTION_UP:
                scaling = false;
                break;
            default:
                break;
        }
    }

    public void setWindowLayoutParams(ViewGroup.LayoutParams params) {
        minSize = DisplayUtils.dip2px(context,
                (params.width > params.height ? DEFAULT_MIN_SIZE : 150f));
        // 400x300 gives 1.333 and y2x_ratio 0.75; 300x400 gives -1.333 and y2x_ratio 1.333.
        otherSizeRatio = params.width > params.height ? (float) params.width / params.height : -((float) params.height / params.width);
        y2x_ratio = otherSizeRatio < 0 ? -otherSizeRatio : 1 / otherSizeRatio;
    }
}
