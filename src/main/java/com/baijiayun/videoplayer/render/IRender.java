/*
 * Keeps the player apart from the view type. The render reports its surface lifecycle through
 * IRenderCallback and hands over an IRenderHolder whose bindPlayer attaches the current surface to
 * a given IPlayer. The size and ratio setters feed the view's measuring.
 */
package com.baijiayun.videoplayer.render;

import android.view.View;

import com.baijiayun.videoplayer.player.IPlayer;

/**
 * A view the video is drawn on; it tells its callback when its surface comes and goes, and the
 * holder it hands over binds a player to that surface.
 */
public interface IRender {
    void setRenderCallback(IRenderCallback callback);

    void updateAspectRatio(AspectRatio aspectRatio);

    void updateVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    View getRenderView();

    void release();

    interface IRenderHolder {
        void bindPlayer(IPlayer player);
    }

    interface IRenderCallback {
        void onSurfaceCreated(IRenderHolder renderHolder, int width, int height);

        void onSurfaceChanged(IRenderHolder renderHolder, int format, int width, int height);

        void onSurfaceDestroy(IRenderHolder renderHolder);
    }
}
