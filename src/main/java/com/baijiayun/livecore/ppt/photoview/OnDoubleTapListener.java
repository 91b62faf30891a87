/*
 * PhotoViewAttacher calls onDoubleTapConfirmed on each double tap, whether or not zooming is on.
 */
package com.baijiayun.livecore.ppt.photoview;

import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;

/**
 * 白板双击回调：双击到文字图形时给出该图形，否则为普通双击
 */
public interface OnDoubleTapListener {
    void onDoubleTapOnShape(Shape shape);

    void onDoubleTapConfirmed();
}
