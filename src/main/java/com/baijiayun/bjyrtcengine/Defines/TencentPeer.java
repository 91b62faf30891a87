package com.baijiayun.bjyrtcengine.Defines;

/**
 * What the Tencent adapter knows of one user in the room: which of its streams arrived and which
 * callbacks have already fired for it.
 */
public class TencentPeer {
    private final int mUid;
    private boolean mAudioAttach;
    private boolean mVideoAttach;
    private boolean mHasFiredPublishResult;
    private boolean mHasFiredFirstVideoFrame;

    public TencentPeer(int uid) {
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

    public boolean hasFiredFirstVideoFrame() {
        return mHasFiredFirstVideoFrame;
    }

    public void setmHasFiredFirstVideoFrame(boolean value) {
        mHasFiredFirstVideoFrame = value;
    }
}
