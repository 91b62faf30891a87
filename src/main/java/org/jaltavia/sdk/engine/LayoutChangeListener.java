/*
 * Only width and height are compared, so a pure move is ignored. Moving from 0,0,100,50 to
 * 10,10,110,60 does nothing, while 0,0,100,50 to 0,0,120,50 calls refreshLayout.
 */
package org.jaltavia.sdk.engine;

import android.view.View;

/**
 * Redoes a canvas's video layout when its container changes size.
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {
    final TxVideoCanvas canvas;

    LayoutChangeListener(TxVideoCanvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            canvas.refreshLayout();
        }
    }
}
