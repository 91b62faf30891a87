/*
 * Passes the SurfaceHolder lifecycle to the render callback, with a lambda around the holder's
 * Surface as the IRenderHolder. Sizing goes through the measurer in onMeasure, and each setter
 * requests a new layout so the measured size follows. release only drops the callback; the
 * SurfaceView manages its own surface.
 */
package com.baijiayun.videoplayer.render;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * IRender on a SurfaceView, sized by VideoSizeMeasurer.
 */
public class SurfaceRender extends SurfaceView implements IRender {
    private final VideoSizeMeasurer measurer = new VideoSizeMeasurer();
    private IRenderCallback renderCallback;

    public SurfaceRender(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (renderCallback != null) {
                    // The surface is read only when bindPlayer runs, and a null player is ignored.
                    // Size is passed as 0 because surfaceCreated gives none; the real size follows
                    // in surfaceChanged.
                    renderCallback.onSurfaceCreated(player -> { if (player != null) player.setSurface(holder.getSurface()); }, 0, 0);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (renderCallback != null) {
                    renderCallback.onSurfaceChanged(player -> { if (player != null) player.setSurface(holder.getSurface()); }, format, width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (renderCallback != null) {
                    // The surface is gone, so a null holder is passed and there is nothing to
                    // bind.
                    renderCallback.onSurfaceDestroy(null);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes in the specs count; the measurer ignores their modes and decides the
        // final size.
        measurer.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measurer.getMeasureWidth(), measurer.getMeasureHeight());
    }

    @Override
    public void setRenderCallback(IRenderCallback callback) {
        renderCallback = callback;
    }

    @Override
    public void updateAspectRatio(AspectRatio aspectRatio) {
        measurer.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    public void updateVideoSize(int videoWidth, int videoHeight) {
        measurer.setVideoSize(videoWidth, videoHeight);
        if (videoWidth > 0 && videoHeight > 0) {
            // Fixes the surface buffer at the video's pixel size, and the view scales it to the
            // measured area. A zero or unknown size is skipped.
            getHolder().setFixedSize(videoWidth, videoHeight);
        }
        requestLayout();
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        measurer.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
        requestLayout();
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public void release() {
        // Later surface events reach no one; the view itself stays usable.
        renderCallback = null;
    }
}
