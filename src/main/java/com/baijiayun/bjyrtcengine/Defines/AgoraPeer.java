/*
 * A mutable record of one remote user, keyed by an int uid that is fixed at construction. Every
 * flag starts false and changes only through its setter, so callers decide when each first arrival
 * or fired event is recorded. No method here checks, combines or resets flags.
 */
package com.baijiayun.bjyrtcengine.Defines;

/**
 * What the Agora adapter knows of one user in the room: which of its streams arrived and which
 * callbacks have already fired for it.
 */
public class AgoraPeer {
    private final int mUid;
    /**
     * Width and height are only written: setVideoSize stores them, and nothing here reads them
     * back.
     */
    private int mWidth;
    private int mHeight;
    private boolean mSubscribed;
    private boolean mFirstAudioArrived;
    private boolean mFirstVideoDecoded;
    private boolean mFirstVideoFrame;
    /**
     * The fired flags let a caller send each availability or publish-result callback once per
     * peer; nothing here enforces that.
     */
    private boolean mHasFiredAudioAvailable;
    private boolean mHasFiredVideoAvailable;
    private boolean mHasFiredPublishResult;
    /**
     * Stays false until setUserEnableVideo is called.
     */
    private boolean mUserEnableVideo;

    public AgoraPeer(int uid) {
        mUid = uid;
    }

    public int getUid() {
        return mUid;
    }

    public boolean isSubscribed() {
        return mSubscribed;
    }

    public void setSubscribed(boolean value) {
        mSubscribed = value;
    }

    public boolean isFirstAudioArrived() {
        return mFirstAudioArrived;
    }

    public void setFirstAudioArrived(boolean value) {
        mFirstAudioArrived = value;
    }

    public boolean isFirstVideoDecoded() {
        return mFirstVideoDecoded;
    }

    public void setFirstVideoDecoded(boolean value) {
        mFirstVideoDecoded = value;
    }

    public boolean isFirstVideoFrame() {
        return mFirstVideoFrame;
    }

    public void setFirstVideoFrame(boolean value) {
        mFirstVideoFrame = value;
    }

    public boolean hasFiredAudioAvailable() {
        return mHasFiredAudioAvailable;
    }

    public void setHasFiredAudioAvailable(boolean value) {
        mHasFiredAudioAvailable = value;
    }

    public boolean hasFiredVideoAvailable() {
        return mHasFiredVideoAvailable;
    }

    public void setHasFiredVideoAvailable(boolean value) {
        mHasFiredVideoAvailable = value;
    }

    public boolean hasFiredPublishResult() {
        return mHasFiredPublishResult;
    }

    public void setHasFiredPublishResult(boolean value) {
        mHasFiredPublishResult = value;
    }

    public boolean isUserEnableVideo() {
        return mUserEnableVideo;
    }

    public void setUserEnableVideo(boolean value) {
        mUserEnableVideo = value;
    }

    public void setVideoSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
