/*
 * Callbacks that ScaleDragDetector fires for drag steps, flings and pinch scaling.
 */
package com.baijiayun.livecore.ppt.photoview;

interface ScaleDragListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
