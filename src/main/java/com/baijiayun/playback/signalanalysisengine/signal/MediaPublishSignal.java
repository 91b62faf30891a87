/*
 * Adds the publishing user's id and audio and video on flags to a signal; they are only written
 * here, defaulting to null and false until MediaPublishSelector sets them.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

public class MediaPublishSignal extends Signal {
    private String userId;
    private boolean audioOn;
    private boolean videoOn;

    public MediaPublishSignal(String message, int timestamp, String messageType) {
        super(message, timestamp, messageType);
    }

    public void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }

    public void setVideoOn(boolean videoOn) {
        this.videoOn = videoOn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
