/*
 * Callbacks through which a subscribing peer reports signalling payloads (offer, ICE candidates),
 * remote stream readiness and availability, video freeze changes, switch counts, per-peer stats,
 * errors and closing, each keyed by the stream or user it concerns.
 */
package com.baijiayun.bjyrtcsdk.Peer;

import com.baijiayun.bjyrtcsdk.Common.BJYRtcStats;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;

import org.json.JSONObject;

public interface SubscriberObserver {
    void offer(JSONObject payload);

    void iceCandidate(JSONObject payload);

    void onRemoteStreamReady(String streaId, RemoteStream stream);

    void onSetSwitchCount(int count, String reason);

    void onStreamAvailable(String streaId, RemoteStream stream);

    void onVideoFreeze(String userId, String streamId, boolean freeze);

    void close(String from);

    void errors(Errors error, String msg);

    void onRemoteStreamStats(BJYRtcStats.PeerStats report);


}
