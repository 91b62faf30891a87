/*
 * The constructor adds the NjPlayerView first and the component container after it, so the
 * components draw over the video, and installs a default ComponentManager. initPlayer stores the
 * player and wires its time, buffer, status, error and buffering callbacks to the container's
 * dispatch methods. initPlayer must be called before the setup methods or playback, because they
 * use the stored player.
 */
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.ui.component.ComponentManager;

/**
 * The player's video view: an NjPlayerView (taking this view's aspect_ratio and render_type
 * attributes) under the default components, which follow the player bound by initPlayer.
 */
public class BJYVideoView extends BaseVideoView {

    public BJYVideoView(Context context) {
        // Both short constructors end in the three-argument one with defStyleAttr 0, so every path
        // builds the same stack.
        this(context, null);
    }

    public BJYVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BJYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bjyPlayerView = new NjPlayerView(context, attrs);
        // Children draw in the order they are added, so this order keeps the video under the
        // components.
        addView(bjyPlayerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(componentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setComponentManager(new ComponentManager(context));
    }

    @Override
    public void initPlayer(IBJYVideoPlayer player) {
        this.player = player;
        // The container gets the player before any callback is wired, so a component's getPlayer
        // works from the first event.
        componentContainer.setPlayer(player);
        player.bindPlayerView(bjyPlayerView);
        // The method references are bound to this container, so every callback reaches whatever
        // manager the container holds at that moment.
        player.addOnPlayingTimeChangeListener(componentContainer::dispatchPlayingTime);
        player.addOnBufferUpdateListener(componentContainer::dispatchBuffered);
        player.addOnPlayerStatusChangeListener(componentContainer::dispatchStatus);
        player.addOnPlayerErrorListener(componentContainer::dispatchError);
        player.addOnBufferingListener(new com.baijiayun.videoplayer.listeners.OnBufferingListener() {
            @Override
            public void onBufferingStart() {
                componentContainer.dispatchBuffering(true);
            }

            @Override
            public void onBufferingEnd() {
                componentContainer.dispatchBuffering(false);
            }
        });
    }

    /** encrypted: whether the video is an encrypted one; the player loads both kinds alike */
    public void setupOnlineVideoWithId(long videoId, String token, boolean encrypted) {
        // Uses the player stored by initPlayer, which must have run first.
        player.setupOnlineVideoWithId(videoId, token);
    }

    public void setupLocalVideoWithDownloadModel(DownloadModel downloadModel) {
        player.setupLocalVideoWithDownloadModel(downloadModel);
    }
}
