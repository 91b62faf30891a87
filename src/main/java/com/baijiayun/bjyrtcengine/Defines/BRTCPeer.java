/*
 * Holds per-user state for the BRTC adapter under an immutable uid: whether the user's audio and
 * video streams are attached, and whether its publish-result callback has fired.
 */
package com.baijiayun.bjyrtcengine.Defines;

/**
 * What the BRTC adapter knows of one user in the room: which of its streams arrived and which
 * callbacks have already fired for it.
 */
public class BRTCPeer {
    /**
     * The uid is fixed at construction, so a different uid needs a new BRTCPeer.
     */
    private final int mUid;
    /**
     * All three flags start false by Java's default and change only through their setters.
     */
    private boolean mAudioAttach;
    private boolean mVideoAttach;
    private boolean mHasFiredPublishResult;

    public BRTCPeer(int uid) {
        mUid = uid;
    }

    public int getUid() {
        return mUid;
    }

    public boolean isAudioAttach() {
        return mAudioAttach;
    }

    public void setAudioAttach(boolean value) {
        mAudioAttach = value;
    }

    public boolean isVideoAttach() {
        return mVideoAttach;
    }

    public void setVideoAttach(boolean value) {
        mVideoAttach = value;
    }

    public boolean hasFiredPublishResult() {
        return mHasFiredPublishResult;
    }

    public void setHasFiredPublishResult(boolean value) {
        mHasFiredPublishResult = value;
    }
}
