/*
 * Holds a published stream's settings: whether audio and video are attached, an opaque tag fixed
 * at construction, and the owner's id, number and current media server. The owner's id, number and
 * server are filled after construction through the add methods. Each add method overwrites its one
 * stored value rather than collecting several.
 */
package com.baijiayun.bjyrtcsdk.Stream;

/**
 * What a published stream carries (audio, video), whose it is, and which media servers serve it.
 */
public class StreamParams {
    private boolean videoAttach;
    private boolean audioAttach;
    /**
     * Set once by the constructor and never reassigned.
     */
    private final Object tag;
    private String userId;
    private String userNumber;
    private String mediaServerName;

    public StreamParams(boolean videoAttach, boolean audioAttach, Object tag) {
        this.videoAttach = videoAttach;
        this.audioAttach = audioAttach;
        this.tag = tag;
    }

    public boolean isVideoAttach() {
        return videoAttach;
    }

    public void setVideoAttach(boolean videoAttach) {
        this.videoAttach = videoAttach;
    }

    public boolean isAudioAttach() {
        return audioAttach;
    }

    public void setAudioAttach(boolean audioAttach) {
        this.audioAttach = audioAttach;
    }

    /**
     * Overwrites any earlier id; the id is null until this is called.
     */
    public void addUserID(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void addUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getUserNumber() {
        return userNumber;
    }

    // The server that serves the stream now; a new one replaces the old.
    public void addMediaServerName(String server) {
        this.mediaServerName = server;
    }

    public String getMediaServerName() {
        return mediaServerName;
    }
}
