/*
 * Declares the callbacks BJYRtmpEngine raises for its players: invalid playAV arguments, prepared
 * players, video size changes and frozen frames, the stream events identified by the uid the
 * player is keyed by.
 */
package com.baijiayun.bjyrtcengine;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;

/**
 * All about callback events of Rtmp is here.
 */

public abstract class BJYRtmpEventObserver {
    // Rtmp播放器出现错误
    public abstract void onOccurError(BJYRtcErrors result);

    public abstract void onRemoteVideoAvailable(String id, int av);

    public abstract void onFirstFrameAvailable(String id, int av);

    public abstract void onFrameResolutionChanged(int width, int height, int rotation, int mode,
                                                   String id);
    public abstract void onRtmpLag(String streamid);

}
