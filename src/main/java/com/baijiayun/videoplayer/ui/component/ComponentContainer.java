/*
 * setComponentManager must run before any touch or dispatch, since those loop over
 * componentManager. Each component's view fills the container, and children added later draw above
 * earlier ones. Taps reach only components that implement OnTouchGestureListener, while each
 * player callback goes to every component in the manager's order.
 */
package com.baijiayun.videoplayer.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.player.error.PlayerError;
import com.baijiayun.videoplayer.ui.listener.IComponentEventListener;
import com.baijiayun.videoplayer.ui.listener.OnTouchGestureListener;

/**
 * Holds the views of a ComponentManager's components over the video, hands player callbacks and
 * custom events to each component and taps to those that listen for gestures.
 */
public class ComponentContainer extends FrameLayout {
    private ComponentManager componentManager;
    private IBJYVideoPlayer player;
    private IComponentEventListener componentEventListener;
    private final GestureDetector gestureDetector;

    public ComponentContainer(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event makes onTouchEvent consume the gesture, so the
                // detector sees the rest of it and can report taps and double taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (BaseComponent component : componentManager.getComponents()) {
                    if (component instanceof OnTouchGestureListener) ((OnTouchGestureListener) component).onSingleTapUp(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (BaseComponent component : componentManager.getComponents()) {
                    if (component instanceof OnTouchGestureListener) ((OnTouchGestureListener) component).onDoubleTap(e);
                }
                return true;
            }
        });
    }

    public void setComponentManager(ComponentManager manager) {
        // Detaches the old manager so its addComponent and removeComponent stop rebuilding this
        // container.
        if (componentManager != null) componentManager.attach(null);
        componentManager = manager;
        manager.attach(this);
        // Clears and re-adds all views, so every change to the manager's components rebuilds the
        // children from scratch.
        removeAllViews();
        for (BaseComponent component : manager.getComponents()) {
            component.attach(this);
            addView(component.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setPlayer(IBJYVideoPlayer player) {
        this.player = player;
    }

    IBJYVideoPlayer getPlayer() {
        return player;
    }

    public void setComponentEventListener(IComponentEventListener listener) {
        componentEventListener = listener;
    }

    /**
     * Passes a component's event out to the listener, and drops it while none is set.
     */
    void notifyComponentEvent(int eventCode, Bundle bundle) {
        if (componentEventListener != null) {
            componentEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void dispatchCustomEvent(int eventCode, Bundle bundle) {
        for (BaseComponent component : componentManager.getComponents()) component.onCustomEvent(eventCode, bundle);
    }

    public void dispatchPlayingTime(int currentTime, int duration) {
        for (BaseComponent component : componentManager.getComponents()) component.onPlayingTimeChange(currentTime, duration);
    }

    public void dispatchBuffered(int percentage) {
        for (BaseComponent component : componentManager.getComponents()) component.onBufferedChange(percentage);
    }

    public void dispatchStatus(PlayerStatus status) {
        for (BaseComponent component : componentManager.getComponents()) component.onStatusChange(status);
    }

    public void dispatchBuffering(boolean start) {
        for (BaseComponent component : componentManager.getComponents()) {
            if (start) component.onBufferingStart();
            else component.onBufferingEnd();
        }
    }

    public void dispatchError(PlayerError error) {
        for (BaseComponent component : componentManager.getComponents()) component.onError(error);
    }
}
