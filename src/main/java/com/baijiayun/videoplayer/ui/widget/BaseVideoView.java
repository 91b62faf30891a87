/*
 * Common shell for video views. It creates the component container, and leaves the render view,
 * adding the children and binding the player to the subclass in initPlayer. The public methods
 * forward either to the container (manager, listener, custom events down to components) or to the
 * player. play, pause and onDestroy do nothing until a player is set.
 */
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.ui.component.ComponentContainer;
import com.baijiayun.videoplayer.ui.component.ComponentManager;
import com.baijiayun.videoplayer.ui.listener.IComponentEventListener;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

/**
 * A video view: the player's render view with the component layers above it.
 */
public abstract class BaseVideoView extends FrameLayout {
    protected IBJYVideoPlayer player;
    protected BJYPlayerView bjyPlayerView;
    protected ComponentContainer componentContainer;

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created here so that subclass constructors can add it, but it is not yet a child of this
        // view.
        componentContainer = new ComponentContainer(context);
    }

    public abstract void initPlayer(IBJYVideoPlayer player);

    public IBJYVideoPlayer getPlayer() {
        return player;
    }

    public BJYPlayerView getBjyPlayerView() {
        return bjyPlayerView;
    }

    public ComponentContainer getComponentContainer() {
        return componentContainer;
    }

    public void setComponentManager(ComponentManager componentManager) {
        componentContainer.setComponentManager(componentManager);
    }

    public void setComponentEventListener(IComponentEventListener listener) {
        componentContainer.setComponentEventListener(listener);
    }

    /**
     * Sends events down to the components, while setComponentEventListener hears events going up.
     * For example, -80006 with bool_data set true marks the controller's switch icon as full
     * screen.
     */
    public void sendCustomEvent(int eventCode, Bundle bundle) {
        componentContainer.dispatchCustomEvent(eventCode, bundle);
    }

    public void play() {
        if (player != null) player.play();
    }

    public void pause() {
        if (player != null) player.pause();
    }

    public void onDestroy() {
        // Releases the player only, and leaves the container and its components as they are.
        if (player != null) player.release();
    }
}
