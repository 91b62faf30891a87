/*
 * Stand-in for the Tencent LiteAV SDK's TXCloudVideoView (com.tencent.rtmp.ui): a FrameLayout that
 * renders into the SurfaceView it is given (which its owner places in the layout), with its mirror
 * and render mode.
 */
package com.tencent.rtmp.ui;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private final SurfaceView surfaceView;
    private boolean mirror;
    private int renderMode;

    public TXCloudVideoView(SurfaceView surfaceView) {
        super(surfaceView.getContext());
        this.surfaceView = surfaceView;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public View getGLSurfaceView() {
        return null;
    }

    public TextureView getVideoView() {
        return null;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        surfaceView.setScaleX(mirror ? -1f : 1f);
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }
}
