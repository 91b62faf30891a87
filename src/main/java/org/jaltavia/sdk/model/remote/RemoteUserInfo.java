/*
 * A mutable record keyed by userId and streamId, both fixed at construction. The seven flags start
 * false and change only through their setters. Nothing ties them together, so a stream can be
 * marked muted while unavailable, or enabled while muted. Getters return the stored values as they
 * are.
 */
package org.jaltavia.sdk.model.remote;

/**
 * What the engine knows of one user's streams: what is available, enabled and muted.
 */
public class RemoteUserInfo {
    private final String userId;
    private final String streamId;
    /**
     * Availability, enablement and muting are three separate flags per medium; the sub-stream has
     * only availability, and nothing here derives one flag from another.
     */
    private boolean videoAvailable;
    private boolean audioAvailable;
    private boolean subStreamAvailable;
    private boolean videoEnabled;
    private boolean audioEnabled;
    private boolean videoMuted;
    private boolean audioMuted;

    /**
     * Every flag is left false, so a new user counts as having nothing available, enabled or muted
     * until a setter says otherwise.
     */
    public RemoteUserInfo(String userId, String streamId) {
        this.userId = userId;
        this.streamId = streamId;
    }

    public String getUserId() {
        return userId;
    }

    public String getStreamId() {
        return streamId;
    }

    public boolean isVideoAvailable() {
        return videoAvailable;
    }

    public void setVideoAvailable(boolean videoAvailable) {
        this.videoAvailable = videoAvailable;
    }

    public boolean isAudioAvailable() {
        return audioAvailable;
    }

    public void setAudioAvailable(boolean audioAvailable) {
        this.audioAvailable = audioAvailable;
    }

    public boolean isSubStreamAvailable() {
        return subStreamAvailable;
    }

    public void setSubStreamAvailable(boolean subStreamAvailable) {
        this.subStreamAvailable = subStreamAvailable;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted = videoMuted;
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    public void setAudioMuted(boolean audioMuted) {
        this.audioMuted = audioMuted;
    }
}
