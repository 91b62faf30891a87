/*
 * Base for the layers drawn over the video. The constructor builds the view through the subclass
 * and then lets the subclass find its children, and both hooks run inside this super constructor.
 * The container calls attach when a manager is set on it. Until then getPlayer returns null and
 * notifyComponentEvent drops events. Every player callback is empty here, so a subclass overrides
 * only the ones it needs.
 */
package com.baijiayun.videoplayer.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.player.error.PlayerError;

/**
 * A layer over the video (controller, loading, error). The container hands it the player's
 * progress, state and errors and the screen's custom events; it sends events up with
 * notifyComponentEvent.
 */
public abstract class BaseComponent {
    protected final Context context;
    private final View view;
    private ComponentContainer container;

    public BaseComponent(Context context) {
        this.context = context;
        // Both hooks run before the subclass constructor body and before its field initializers. A
        // subclass field that onInitView assigns must have no initializer at its declaration, or
        // that initializer resets it afterwards.
        view = onCreateComponentView(context);
        onInitView();
    }

    protected abstract View onCreateComponentView(Context context);

    protected void onInitView() {
    }

    public View getView() {
        return view;
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Only ComponentContainer.setComponentManager calls this. A component set on a second
     * container keeps only the last one.
     */
    void attach(ComponentContainer container) {
        this.container = container;
    }

    protected IBJYVideoPlayer getPlayer() {
        return container == null ? null : container.getPlayer();
    }

    protected void notifyComponentEvent(int eventCode, Bundle bundle) {
        // Events sent before attach are lost without any error.
        if (container != null) {
            container.notifyComponentEvent(eventCode, bundle);
        }
    }

    protected void setComponentVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public void onPlayingTimeChange(int currentTime, int duration) {
    }

    public void onBufferedChange(int percentage) {
    }

    public void onStatusChange(PlayerStatus status) {
    }

    public void onBufferingStart() {
    }

    public void onBufferingEnd() {
    }

    public void onError(PlayerError error) {
    }

    public void onCustomEvent(int eventCode, Bundle bundle) {
    }
}
