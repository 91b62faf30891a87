/*
 * Mutable per-user record: the VideoPlayer (null when built from the userId alone), the local
 * subscriber id, and the auto-play, resubscribe and connection-failed flags, all false at start.
 * decreaseAutoSwitchCount counts down only while the count is above zero, so it stops at 0 and
 * leaves -1 untouched.
 */
package com.baijiayun.bjyrtcsdk;

/**
 * Per remote user: the player its stream renders into, and whether the session must subscribe it
 * again (after a freeze or a failed connection) and play it by itself.
 */
public class SFUSessionAutoPlayConfig {
    private VideoPlayer videoPlayer;
    /**
     * userId is fixed at construction; the player and every other field can change.
     */
    private final String userId;
    private String localSubscriberId;
    private boolean autoPlay;
    private boolean resubscribe;
    private boolean connectionFailed;
    /**
     * -1 marks a count that has not been set. Example: set it to 2, and three decreases give 1, 0,
     * 0.
     */
    private int autoSwitchCount = -1;

    public SFUSessionAutoPlayConfig(String userId) {
        this(null, userId);
    }

    public SFUSessionAutoPlayConfig(VideoPlayer videoPlayer, String userId) {
        this.videoPlayer = videoPlayer;
        this.userId = userId;
    }

    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public void setVideoPlayer(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public boolean needAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean needResubscribe() {
        return resubscribe;
    }

    public void setResubscribe(boolean resubscribe) {
        this.resubscribe = resubscribe;
    }

    public boolean isConnectionFailed() {
        return connectionFailed;
    }

    public void setConnectionFailed(boolean connectionFailed) {
        this.connectionFailed = connectionFailed;
    }

    public String getLocalSubscriberID() {
        return localSubscriberId;
    }

    public void setLocalSubscriberID(String id) {
        this.localSubscriberId = id;
    }

    public int getAutoSwitchCount() {
        return autoSwitchCount;
    }

    public void setAutoSwitchCount(int count) {
        this.autoSwitchCount = count;
    }

    public void decreaseAutoSwitchCount() {
        if (autoSwitchCount > 0) {
            autoSwitchCount--;
        }
    }
}
