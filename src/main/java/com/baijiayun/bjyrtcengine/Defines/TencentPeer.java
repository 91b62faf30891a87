/*
 * Extends BRTCPeer with one more flag, for the first video frame, which starts false. The uid and
 * the stream flags are inherited unchanged.
 */
package com.baijiayun.bjyrtcengine.Defines;

/**
 * What the Tencent adapter knows of one user in the room: what the BRTC adapter knows of it, and
 * whether its first video frame has been reported.
 */
public class TencentPeer extends BRTCPeer {
    private boolean mHasFiredFirstVideoFrame;

    public TencentPeer(int uid) {
        super(uid);
    }

    public boolean hasFiredFirstVideoFrame() {
        return mHasFiredFirstVideoFrame;
    }

    /**
     * Setter for the flag that hasFiredFirstVideoFrame reads; the name keeps its field prefix as
     * declared.
     */
    public void setmHasFiredFirstVideoFrame(boolean value) {
        mHasFiredFirstVideoFrame = value;
    }
}
