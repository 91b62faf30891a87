/*
 * Stand-in for the WebRTC class AudioTrack (WebRTC renamed into package com.baijiayun): a plain stand-in
 * with only the members this project calls; no media flows.
 */
package com.baijiayun;

/**
 * The volume is ignored here, unlike WebRTC, which sets the track's gain.
 */
public class AudioTrack extends MediaStreamTrack {
    public AudioTrack(String id) {
        super(id, AUDIO_TRACK_KIND);
    }

    public void setVolume(double volume) {
    }
}
