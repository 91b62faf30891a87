/*
 * Stand-in for the WebRTC class SurfaceViewRenderer (WebRTC renamed into package com.baijiayun): a plain stand-in
 * with only the members this project calls; no media flows.
 */
package com.baijiayun;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

// A SurfaceView that takes frames: it reports the first frame and each size change, and hands
// a bitmap of the frame's size to one-shot frame listeners.
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private RendererCommon.RendererEvents events;
    private final List<EglRenderer.FrameListener> frameListeners = new ArrayList<>();
    private boolean firstFrameRendered;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;
    private boolean mirror;
    private boolean mirrorVertically;
    private boolean hardwareScaler;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        events = rendererEvents;
        firstFrameRendered = false;
    }

    public void release() {
        events = null;
        frameListeners.clear();
    }

    /**
     * The scale is ignored, and the listener later gets a blank ARGB bitmap of the rotated frame
     * size, unlike WebRTC, which draws the frame scaled by that factor.
     */
    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        frameListeners.add(listener);
    }

    public void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setMirrorVertically(boolean mirrorVertically) {
        this.mirrorVertically = mirrorVertically;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    /**
     * Draws nothing; the mirror, scaling and scaler settings are only stored.
     */
    @Override
    public void onFrame(VideoFrame frame) {
        int w = frame.getRotatedWidth();
        int h = frame.getRotatedHeight();
        if (events != null) {
            if (!firstFrameRendered) {
                firstFrameRendered = true;
                events.onFirstFrameRendered();
            }
            if (w != frameWidth || h != frameHeight || frame.getRotation() != frameRotation) {
                events.onFrameResolutionChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frame.getRotation());
            }
        }
        frameWidth = w;
        frameHeight = h;
        frameRotation = frame.getRotation();
        if (!frameListeners.isEmpty()) {
            List<EglRenderer.FrameListener> listeners = new ArrayList<>(frameListeners);
            frameListeners.clear();
            for (EglRenderer.FrameListener l : listeners) {
                l.onFrame(Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888));
            }
        }
    }
}
