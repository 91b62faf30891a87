/*
 * Stand-in for the WebRTC class VideoSource (WebRTC renamed into package com.baijiayun): a plain stand-in
 * with only the members this project calls; no media flows.
 */
package com.baijiayun;

public class VideoSource {
    // Vendor addition: how the encoder mirrors the captured frames.
    public enum EncMirrorMode {
        NO_MIRROR, HORIZON_MIRROR
    }

    private final boolean isScreencast;
    private EncMirrorMode encMirrorMode = EncMirrorMode.NO_MIRROR;
    private boolean encRotateEnable;
    private boolean capturing;

    public VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public CapturerObserver getCapturerObserver() {
        return new CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                capturing = success;
            }

            @Override
            public void onCapturerStopped() {
                capturing = false;
            }

            // Drops every frame, unlike WebRTC, whose observer passes frames on to the native
            // source.
            @Override
            public void onFrameCaptured(VideoFrame frame) {
            }
        };
    }

    public void setEncMirrorMode(EncMirrorMode mode) {
        encMirrorMode = mode;
    }

    public void setEncRotateEnable(boolean enable) {
        encRotateEnable = enable;
    }

    public void dispose() {
        capturing = false;
    }
}
