/*
 * Runnable that sets whether a canvas's surface view is a media overlay, then removes all children
 * from the container and adds that surface view back with its existing layout params.
 */
package org.jaltavia.sdk.engine;

class ZOrderRunnable implements Runnable {
    final TxVideoCanvas renderer;
    final boolean onTop;


    ZOrderRunnable(TxVideoCanvas renderer, boolean top) {
        this.renderer = renderer;
        this.onTop = top;
    }

    @Override
    public void run() {
        renderer.surfaceView.setZOrderMediaOverlay(onTop);
        renderer.container.removeAllViews();
        renderer.container.addView(renderer.surfaceView, renderer.surfaceView.getLayoutParams());
    }

}
