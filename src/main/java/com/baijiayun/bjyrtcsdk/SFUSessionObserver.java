/*
 * Combines the events of the signalling connection (connected, disconnected, authenticated,
 * errors, kick-out, server list) with those of publishing and subscribing, remote stream arrival,
 * volume, network quality, loss, stats and freezes. Every method is abstract, so an implementer
 * must supply all of them, even the ones it ignores.
 */
package com.baijiayun.bjyrtcsdk;

import com.baijiayun.bjyrtcsdk.Common.BJYRtcStats;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Events of one SFU session (and of the signalling connection the sessions share) as JRPCRouter
 * and SFUSession report them.
 */
public interface SFUSessionObserver {
    void connected();

    void disconnected();

    void authenticated();

    void error(Errors error);

    void onKickout(String publisherId);

    void onGetServersResult(Map<String, JSONArray> servers);

    void published(Enums.BJYSessionType sessionType, String userId);

    void pubServerReceived(String server);

    /**
     * Failures pass the server string along with the code and message; subscribeFailed also names
     * the user.
     */
    void publishFailed(int code, String message, String server);

    void unpublished(Enums.BJYSessionType sessionType, String userId);

    void subscribed(Enums.BJYSessionType sessionType, String userId, String server);

    void subscribeFailed(String userId, int code, String message, String server);

    void unsubscribed(Enums.BJYSessionType sessionType, String userId);

    void onSubStreamAvailable(String userId, RemoteStream stream, Enums.BJYSessionType sessionType);

    /**
     * Volumes arrive as strings keyed by string, so the receiver has to parse them.
     */
    void onAudioVolumeIndication(HashMap<String, String> volumes);

    /**
     * Two quality values per user: tx for sending and rx for receiving.
     */
    void onNetworkQuality(String userId, int txQuality, int rxQuality);

    /**
     * Loss rates arrive as doubles. onStreamLost carries no user id, while onRemoteStreamLost
     * names the remote user.
     */
    void onStreamLost(double videoLostRate, double audioLostRate);

    void onRemoteStreamLost(String userId, double videoLostRate, double audioLostRate);

    void onLocalStreamStats(Enums.BJYSessionType sessionType, BJYRtcStats.PeerStats stats);

    void onRemoteStreamStats(String userId, Enums.BJYSessionType sessionType, BJYRtcStats.PeerStats stats);

    void onVideoFreeze(String userId);

    void onPublishFreeze(String streamId, boolean freeze);
}
