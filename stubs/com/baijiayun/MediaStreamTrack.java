/*
 * Stand-in for the WebRTC class MediaStreamTrack (WebRTC renamed into package com.baijiayun): a plain stand-in
 * with only the members this project calls; no media flows.
 */
package com.baijiayun;

public class MediaStreamTrack {
    public enum State {
        LIVE, ENDED
    }

    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    private final String id;
    private final String kind;
    private boolean enabled = true;
    private State state = State.LIVE;

    protected MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() {
        return id;
    }

    public String kind() {
        return kind;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        // This always reports success, while WebRTC returns the native track's result.
        return true;
    }

    public State state() {
        return state;
    }

    // Vendor addition: whether the native track behind this object still exists.
    public boolean isNativeTrackExists() {
        return state == State.LIVE;
    }

    public void dispose() {
        state = State.ENDED;
    }
}
