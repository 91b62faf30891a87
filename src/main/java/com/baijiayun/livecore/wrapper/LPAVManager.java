/*
 * Hands out both sides of the room's media, the LPPlayer and LPRecorder, along with the underlying
 * LivePlayer. init takes a user id and an LPMediaServerInfoModel and returns an LPError.
 * isUseWebRTC reports whether WebRTC is the transport. Stream stats and the default remote
 * dual-stream type are set through their own setters.
 */
package com.baijiayun.livecore.wrapper;

import com.baijia.baijiashilian.liveplayer.LivePlayer;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.listener.OnWebrtcStreamStatsListener;
import com.baijiayun.livecore.wrapper.listener.LPAVListener;
import com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel;

/**
 * The room's audio/video: the publishing recorder and the subscribing player.
 */
public interface LPAVManager {
    LivePlayer getLivePlayer();

    LPPlayer getPlayer();

    LPRecorder getRecorder();

    void setLPPlayerListener(LPAVListener avListener);

    LPError init(int wsServerUserId, LPMediaServerInfoModel mediaServerInfo);

    boolean isUseWebRTC();

    void setOnWebrtcStreamStats(int time, OnWebrtcStreamStatsListener onWebrtcStreamStatsListener);

    void setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType streamType);

    void destroy();
}
