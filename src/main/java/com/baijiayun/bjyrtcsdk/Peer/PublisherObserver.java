/*
 * Callbacks a publisher peer raises: the SDP offer and ICE candidates as JSON, its closing, errors
 * with a reason string, freeze changes per stream id, and stats.
 */
package com.baijiayun.bjyrtcsdk.Peer;

import com.baijiayun.bjyrtcsdk.Common.BJYRtcStats;
import com.baijiayun.bjyrtcsdk.Common.Errors;

import org.json.JSONObject;

public interface PublisherObserver {
    /**
     * Receives the SDP offer payload as JSON.
     */
    void offer(JSONObject payload);

    void iceCandidate(JSONObject payload);

    void close();

    void errors(Errors error, String reason);

    void onPublishFreeze(String streamId, boolean freeze);

    void onStreamStats(BJYRtcStats.PeerStats stats);
}
