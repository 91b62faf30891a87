/*
 * Video canvas backed by a TRTC TXCloudVideoView built on a SurfaceView. attachView places it in a
 * FrameLayout container and listens for layout changes there. setRenderMode and setVideoSize post
 * a CanvasLayoutTask to the handler, which resizes the surface using getFitSize in fit mode. The
 * stored video size is what keeps the fitted surface at the video's aspect ratio.
 */
package org.jaltavia.sdk.engine;

import android.content.Context;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.jaltavia.sdk.BRTCCanvas;
import org.jaltavia.sdk.MirrorMode;
import org.jaltavia.sdk.RenderMode;

class TxVideoCanvas extends BRTCCanvas {
    FrameLayout container;
    SurfaceView surfaceView;
    /**
     * The last reported video size; while either side is zero, getFitSize falls back to the full
     * container size.
     */
    private int videoWidth;
    private int videoHeight;

    TxVideoCanvas(Context context) {
        super(context);
    }

    // Largest size with the video's aspect ratio that fits inside the container.
    final Pair<Integer, Integer> getFitSize() {
        // For example, a 1000x1000 container with 640x360 video has ratios 1.5625 and 2.78; the
        // smaller one wins, which gives 1000x562.
        if (videoWidth != 0 && videoHeight != 0) {
            int dWidth = container.getWidth();
            int dHeight = container.getHeight();
            float fixRatio = 1f * dWidth / videoWidth;
            float fyRatio = 1f * dHeight / videoHeight;
            float ratio = Math.min(fixRatio, fyRatio);
            return new Pair<>((int) (videoWidth * ratio), (int) (videoHeight * ratio));
        } else {
            return new Pair<>(container.getWidth(), container.getHeight());
        }
    }

    final void refreshLayout() {
        handler.post(new CanvasLayoutTask(this));
    }

    @Override
    public void setMirrorMode(MirrorMode mode) {
        TXCloudVideoView videoView = (TXCloudVideoView) view;
        switch (mode) {
            case BRTCVideoMirrorModeEnabled:
                videoView.setMirror(true);
                break;
            case BRTCVideoMirrorModeDisabled:
            default:
                videoView.setMirror(false);
                break;
        }

    }

    @Override
    protected void createView() {
        surfaceView = new SurfaceView(context);
        // The TXCloudVideoView wraps the surface, and the surface is what CanvasLayoutTask
        // resizes.
        TXCloudVideoView textureView = new TXCloudVideoView(surfaceView);
        view = textureView;
        // Reapplies the stored modes to the new view, and setRenderMode also queues a layout pass.
        setMirrorMode(mirrorMode);
        setRenderMode(renderMode);
    }

    @Override
    public void setRenderMode(RenderMode mode) {
        // Stored first so the queued CanvasLayoutTask reads the new mode.
        renderMode = mode;

        TXCloudVideoView videoView = (TXCloudVideoView) view;
        switch (mode) {
            case BRTCVideoRenderModeFill:
                videoView.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                break;
            case BRTCVideoRenderModeFit:
            default:
                videoView.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                break;
        }
        refreshLayout();
    }

    @Override
    public void setOverlay(boolean enable) {
        handler.post(new ZOrderRunnable(this, enable));
    }

    @Override
    public void setMuted(boolean muted) {
        // INVISIBLE hides the video but keeps the view's space in the layout.
        view.setVisibility(muted ? View.INVISIBLE : View.VISIBLE);
    }

    void attachView(final View containerView) {
        // The cast means the container must be a FrameLayout.
        container = (FrameLayout) containerView;
        handler.post(new AddViewRunnable(this));

        container.addOnLayoutChangeListener(new LayoutChangeListener(this));
    }

    void setVideoSize(int width, int height) {
        int oldWidth = videoWidth;
        int oldHeight = videoHeight;
        videoWidth = width;
        videoHeight = height;
        // Only an actual change queues a layout pass, so repeated identical size reports do
        // nothing.
        if (oldWidth != videoWidth || oldHeight != videoHeight) {
            refreshLayout();
        }
    }
}
