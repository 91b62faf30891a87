/*
 * Base FrameLayout for UI layers. When its context is a RouterListener, it takes the router,
 * observes the host lifecycle and registers for room status. Status changes that arrive before
 * attach are remembered and replayed on attach, then routed to onRoomActive or onRoomInActive.
 * Subclasses put their subscriptions in compositeDisposable, which is cleared when the room goes
 * inactive and on destroy. Detaching unregisters the listener and destroys the layer.
 */
package com.baijiayun.groupclassui.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.groupclassui.window.IRoomStatusListener;
import com.baijiayun.groupclassui.window.IWindow;

import io.reactivex.disposables.CompositeDisposable;

public class BaseLayer extends FrameLayout implements ILayer, LifecycleObserver, IRoomStatusListener {
    private Lifecycle lifecycle;
    /**
     * Becomes true on the first attach; until then status changes are deferred.
     */
    private boolean isLayerInit;
    /**
     * True while a deferred status still waits to be replayed on attach.
     */
    private boolean laterCallback;
    private boolean isRoomActive;
    /**
     * Cleared rather than disposed, so subclasses can add to it again after it is cleared.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Null with a non-RouterListener context and again after onDestroy.
     */
    protected IRouter router;

    public BaseLayer(Context context) {
        super(context);
        init();
    }

    @Override
    public void addWindow(IWindow iWindow) {
        addView(iWindow.getView(), new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Runs from every constructor; with any other context nothing is registered and router stays
     * null.
     */
    protected void init() {
        if (this.getContext() instanceof RouterListener) {
            RouterListener activity = (RouterListener) this.getContext();
            router = activity.getRouter();
            lifecycle = activity.getLifecycle();
            lifecycle.addObserver(this);
            ((RouterListener) this.getContext()).addRoomStatusListener(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isLayerInit = true;
        // Only the latest deferred status is replayed; e.g. inactive then active before attach
        // replays just active.
        if (laterCallback) {
            onRoomStatusChange(isRoomActive);
            laterCallback = false;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onDestroy() {
        compositeDisposable.clear();
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        lifecycle = null;
        router = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.getContext() != null && this.getContext() instanceof RouterListener) {
            ((RouterListener) this.getContext()).removeRoomStatusListener(this);
        }
        // lifecycle is null after an earlier onDestroy or when it was never set, so onDestroy is
        // skipped here then.
        if (lifecycle != null) {
            onDestroy();
        }
    }

    protected void onRoomActive() {
    }

    /**
     * Drops every subscription made while active; an override that skips super keeps them.
     */
    protected void onRoomInActive() {
        compositeDisposable.clear();
    }

    /**
     * Returns false when the status was only deferred; subclasses use the result to decide whether
     * to act now.
     */
    @Override
    public boolean onRoomStatusChange(boolean isActive) {
        if (isLayerInit) {
            if (isActive) {
                onRoomActive();
            } else {
                onRoomInActive();
            }
        } else {
            laterCallback = true;
        }
        isRoomActive = isActive;
        return isLayerInit;
    }

    public void removeAndDestroy(BaseLayer baseLayer) {
        if (baseLayer != null) {
            removeView(baseLayer);
            baseLayer.onDestroy();
        }
    }

    @Override
    public void removeWindow(IWindow iWindow) {
        removeView(iWindow.getView());
    }

    public BaseLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseLayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public ViewGroup getViewGroup() {
        return this;
    }

    @Override
    public void addWindow(IWindow iWindow, FrameLayout.LayoutParams layoutParams) {
        addView(iWindow.getView(), layoutParams);
    }

    @Override
    public void addWindow(IWindow iWindow, ViewGroup.LayoutParams layoutParams) {
        addView(iWindow.getView(), layoutParams);
    }
}
