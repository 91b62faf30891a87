/*
 * Creates players and player views. createDefaultVideoPlayer returns a bare BJYVideoPlayerImpl,
 * while Builder collects options through chained setters and applies them in build, also
 * registering the player with a Lifecycle when one was given. Each build call makes a new player
 * from the Builder's current settings, so one Builder can produce several players configured
 * alike.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

import java.util.List;

/**
 * 播放器工厂类 用于创建播放器及对应view
 */

public class VideoPlayerFactory {

    public static IBJYVideoPlayer createDefaultVideoPlayer() {
        return new BJYVideoPlayerImpl();
    }

    public static BJYPlayerView createPlayerView(Context context) {
        return new BJYPlayerView(context);
    }

    public static class Builder {
        /**
         * Optional; when null the built player is not registered as a lifecycle observer.
         */
        private Lifecycle lifecycle;

        private boolean supportBackgroundAudio = false;
        private boolean supportLooping = false;
        private List<VideoDefinition> preferredDefinitionList;
        private boolean supportBreakPointPlay = false;
        /**
         * Only needed, and only checked, when break-point play is enabled.
         */
        private Context mContext;

        private String userName;
        private String userIdentity;

        /**
         * Throws NullPointerException carrying the message when object is null, otherwise returns
         * it unchanged.
         */
        private static <T> T checkNotNull(T object, String message) {
            if (object == null) {
                throw new NullPointerException(message);
            }
            return object;
        }

        public IBJYVideoPlayer build() {
            final BJYVideoPlayerImpl bjyVideoPlayer = new BJYVideoPlayerImpl();

            // These two are applied on every build, so the false defaults are passed explicitly as
            // well.
            bjyVideoPlayer.supportBackgroundAudio(supportBackgroundAudio);
            bjyVideoPlayer.supportLooping(supportLooping);
            // A null list leaves the player's own definition preference untouched.
            if (preferredDefinitionList != null) {
                bjyVideoPlayer.setPreferredDefinitions(preferredDefinitionList);
            }

            if (lifecycle != null) {
                lifecycle.addObserver(bjyVideoPlayer);
            }

            // Enabling break-point play without a Context fails here, for example
            // setSupportBreakPointPlay(true, null) followed by build() throws.
            if (supportBreakPointPlay) {
                checkNotNull(mContext, "context == null in setSupportBreakPointPlay");
                bjyVideoPlayer.enableBreakPointMemory(mContext);
            }
            // User info is sent if either value is non-empty; for example name "" with id "42"
            // still calls setUserInfo("", "42").
            if (!TextUtils.isEmpty(userName) || !TextUtils.isEmpty(userIdentity)) {
                bjyVideoPlayer.setUserInfo(userName, userIdentity);
            }

            return bjyVideoPlayer;
        }

        /**
         * @param lifecycle 生命周期
         * @return Builder
         */
        public Builder setLifecycle(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        public Builder setPreferredDefinitions(List<VideoDefinition> videoDefinitions) {
            this.preferredDefinitionList = videoDefinitions;
            return this;
        }

        public Builder setSupportBackgroundAudio(boolean supportBackgroundAudio) {
            this.supportBackgroundAudio = supportBackgroundAudio;
            return this;
        }

        /**
         * The context is stored even when support is false, but build reads it only when support
         * is true.
         */
        public Builder setSupportBreakPointPlay(boolean supportBreakPointPlay, Context context) {
            this.supportBreakPointPlay = supportBreakPointPlay;
            this.mContext = context;
            return this;
        }

        public Builder setSupportLooping(boolean supportLooping) {
            this.supportLooping = supportLooping;
            return this;
        }

        public Builder setUserInfo(String userName, String userIdentity) {
            this.userName = userName;
            this.userIdentity = userIdentity;
            return this;
        }
    }

}
