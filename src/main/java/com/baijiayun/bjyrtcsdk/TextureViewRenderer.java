/*
 * Receives decoded video frames as a VideoSink on a TextureView and tracks their rotated size and
 * rotation. For each frame, onFrame first fires the renderer events: the first-frame event once
 * after init, then a resolution change whenever the size or rotation differs from the previous
 * frame. It then stores the new size and drains the frame listeners added since the last frame,
 * handing each a fresh ARGB bitmap of that size. Mirroring flips the view's scale, and a new
 * scaling type only requests a layout. Events are reported only after init, and release drops both
 * the events and any pending listeners.
 */
package com.baijiayun.bjyrtcsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.TextureView;

import com.baijiayun.EglBase;
import com.baijiayun.EglRenderer;
import com.baijiayun.RendererCommon;
import com.baijiayun.VideoFrame;
import com.baijiayun.VideoSink;

import java.util.ArrayList;
import java.util.List;

/**
 * The TextureView twin of SurfaceViewRenderer for VideoPlayer: it takes decoded frames, reports the
 * first frame and each change of frame size to the renderer events, keeps the frame size for
 * layout, and gives one-shot frame listeners a bitmap of the frame's size.
 */
public class TextureViewRenderer extends TextureView implements VideoSink {
    private RendererCommon.RendererEvents mRendererEvents;
    private final List<EglRenderer.FrameListener> mFrameListeners = new ArrayList<>();
    /**
     * Reset by init, so every init reports its first frame again.
     */
    private boolean mFirstFrameRendered;
    /**
     * Rotated size and rotation of the previous frame. They start at 0, so the first frame that
     * arrives with events set always counts as a change.
     */
    private int mFrameWidth;
    private int mFrameHeight;
    private int mFrameRotation;
    private boolean mMirror;
    private boolean mMirrorVertically;
    private boolean mEnableHardwareScaler;
    private RendererCommon.ScalingType mScalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;

    public TextureViewRenderer(Context context) {
        super(context);
    }

    public TextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        mRendererEvents = rendererEvents;
        mFirstFrameRendered = false;
    }

    public void release() {
        mRendererEvents = null;
        synchronized (mFrameListeners) {
            mFrameListeners.clear();
        }
    }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        synchronized (mFrameListeners) {
            mFrameListeners.add(listener);
        }
    }

    public void setEnableHardwareScaler(boolean enabled) {
        mEnableHardwareScaler = enabled;
    }

    public void setMirror(boolean mirror) {
        mMirror = mirror;
        // A negative X scale flips the whole view horizontally.
        setScaleX(mirror ? -1f : 1f);
    }

    public void setMirrorVertically(boolean mirrorVertically) {
        mMirrorVertically = mirrorVertically;
        setScaleY(mirrorVertically ? -1f : 1f);
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        mScalingType = scalingType;
        requestLayout();
    }

    @Override
    public void onFrame(VideoFrame frame) {
        int width = frame.getRotatedWidth();
        int height = frame.getRotatedHeight();
        // Read once into a local, so a release that sets the field to null cannot land between the
        // null check and the calls.
        RendererCommon.RendererEvents events = mRendererEvents;
        if (events != null) {
            if (!mFirstFrameRendered) {
                mFirstFrameRendered = true;
                events.onFirstFrameRendered();
            }
            if (width != mFrameWidth || height != mFrameHeight || frame.getRotation() != mFrameRotation) {
                // The comparison uses the rotated size, but the report gives the buffer's
                // unrotated size plus the rotation. For example, a 640x480 buffer at 90 degrees
                // compares as 480x640 and is reported as 640, 480, 90.
                events.onFrameResolutionChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frame.getRotation());
            }
        }
        mFrameWidth = width;
        mFrameHeight = height;
        mFrameRotation = frame.getRotation();
        List<EglRenderer.FrameListener> listeners;
        synchronized (mFrameListeners) {
            // Copies and clears under the lock, so each listener fires for one frame only, and the
            // callbacks below run outside the lock.
            listeners = new ArrayList<>(mFrameListeners);
            mFrameListeners.clear();
        }
        for (EglRenderer.FrameListener listener : listeners) {
            // Math.max keeps the bitmap at least 1x1, because createBitmap rejects zero sizes.
            listener.onFrame(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888));
        }
    }
}
