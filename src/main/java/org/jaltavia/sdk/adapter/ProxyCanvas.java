/*
 * Canvas that shows a FrameLayout filling its parent. It forwards mirror, render and mute settings
 * to an inner canvas once one is attached, and caches them in the meantime so that a canvas
 * attached later starts with the same settings.
 */
package org.jaltavia.sdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.jaltavia.sdk.BRTCCanvas;
import org.jaltavia.sdk.MirrorMode;
import org.jaltavia.sdk.RenderMode;

public class ProxyCanvas extends BRTCCanvas {
    private BRTCCanvas innerCanvas = null;
    private boolean muted = false;

    @Override
    public void setMirrorMode(MirrorMode mode) {
        this.mirrorMode = mode;
        if (innerCanvas != null) {
            innerCanvas.setMirrorMode(mode);
        }
    }

    /**
     * Runs from the base constructor, before this class's field initializers, so it may use only
     * context and view; innerCanvas and muted are set to null and false after it returns.
     */
    @Override
    protected void createView() {
        view = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        view.setLayoutParams(layoutParams);
    }

    public BRTCCanvas getInnerCanvas() {
        return this.innerCanvas;
    }

    public Context getContext() {
        return context;
    }

    ProxyCanvas(Context context) {
        super(context);
    }

    @Override
    public void setRenderMode(RenderMode mode) {
        this.renderMode = mode;
        if (innerCanvas != null) {
            innerCanvas.setRenderMode(mode);
        }
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
        if (innerCanvas != null) {
            innerCanvas.setMuted(muted);
        }
    }

    /**
     * Passing null detaches the inner canvas; after that the setters only update the cached
     * values.
     */
    public void setInnerCanvas(BRTCCanvas canvas) {
        this.innerCanvas = canvas;
        if (canvas == null) {
            return;
        }
        // 转换时，需要把属性同步
        canvas.setMirrorMode(mirrorMode);
        canvas.setRenderMode(renderMode);
        canvas.setMuted(muted);
    }
}
