package com.baijiayun.groupclassui.model;

/**
 * The local user's last microphone and camera state, kept in the router so a new seat window
 * starts in it.
 */
public class LastLocalAVStateModel {
    private final boolean audioOn;
    private final boolean videoOn;

    public LastLocalAVStateModel(boolean audioOn, boolean videoOn) {
        this.audioOn = audioOn;
        this.videoOn = videoOn;
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public boolean isVideoOn() {
        return videoOn;
    }
}
