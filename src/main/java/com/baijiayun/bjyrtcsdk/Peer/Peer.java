/*
 * Base for a WebRTC peer connection wrapper. It keeps the construction parameters, a random
 * connection id, a lifecycle state, data channels and a stats logger. Remote ICE candidates enter
 * through candidate, which drops TCP and IPv6-looking entries. candidateInternal then parses each
 * remaining candidate on the LivePlayer executor and adds it if the connection still exists.
 * closeInternal stops the stats log, disposes the connection and marks the peer DISPOSED, the
 * state that attached streams check before rendering.
 */
package com.baijiayun.bjyrtcsdk.Peer;

import com.baijiayun.DataChannel;
import com.baijiayun.IceCandidate;
import com.baijiayun.PeerConnection;
import com.baijiayun.bjyrtcsdk.Common.BJYRtcStats;
import com.baijiayun.bjyrtcsdk.Common.Configs;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.LivePlayer;
import com.baijiayun.bjyrtcsdk.SFUSessionOptions;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Peer {

    private static final String TAG = "bjyrtc-BJYRtcPeer";

    public enum PEER_STATE {
        INIT, CREATED, CONNECTED, FAILED, CLOSE, DISPOSED
    }

    protected enum FileState {
        BUSY, FREE
    }

    public enum Role {
        Publisher, Subscriber
    }



    /**
     * Holds the settings a peer is built from; every field is final and set once by the
     * constructor, with statsReportPeriod stored as mReportPeriod.
     */
    public static class PeerParameters {
        public final String userId;
        final JSONObject jsonData;
        final List<PeerConnection.IceServer> iceServers;
        final boolean hasData;
        final boolean subAudio;
        final boolean subVideo;
        final boolean enableQualityMonitor;
        final LivePlayer player;
        final int mReportPeriod;

        public PeerParameters(String userId, JSONObject jsonData, List<PeerConnection.IceServer> iceServers,
                              boolean hasData, boolean subAudio, boolean subVideo, boolean enableQualityMonitor,
                              LivePlayer player,int statsReportPeriod) {
            this.userId = userId;
            this.jsonData = jsonData;
            this.iceServers = iceServers;
            this.hasData = hasData;
            this.subAudio = subAudio;
            this.subVideo = subVideo;
            this.enableQualityMonitor = enableQualityMonitor;
            this.player = player;
            this.mReportPeriod = statsReportPeriod;
        }
    }

    PeerParameters mPeerParams;
    protected Enums.BJYSessionType mSessionType;
    protected String mPeerConnectionId;

    protected SFUSessionOptions mSFUSessionOptions;

    protected boolean mEnableStatsReport;

    protected PeerConnection mPeerConnection;

    protected Configs.ConnectState status = Configs.ConnectState.DISCONNECTED;
    protected DataChannel dataChannel = null;
    protected DataChannel fileChannel = null;
    protected CandidateTypes candidateTypes = new CandidateTypes();
    private PEER_STATE mState = PEER_STATE.INIT;
    protected FileState fileState = FileState.FREE;

    protected BJYRtcStats mWebRTCLog;
    protected LivePlayer mLivePlayer;

    /**
     * Each peer gets a fresh random UUID as its connection id, and stats reporting starts off
     * regardless of enableQualityMonitor; only enableStatsReport turns it on.
     */
    public Peer(PeerParameters peerParams) {
        mPeerParams = peerParams;
        mLivePlayer = peerParams.player;
        mPeerConnectionId = UUID.randomUUID().toString();
        mEnableStatsReport = false;
    }


    /**
     * Flags for ICE candidate kinds, printed by toString as, for example, "host: true srflx: false
     * relay: false".
     */
    class CandidateTypes {
        public boolean host = false;
        public boolean srflx = false;
        public boolean relay = false;

        @Override
        public String toString() {
            return "host: " + host + " srflx: " + srflx + " relay: " + relay;
        }
    }

    /**
     * Copies every byte from index 0 up to the limit, ignoring the caller's position, so
     * a buffer with limit 8 always yields an 8-byte array.
     */
    protected static byte[] buffer2Bytes(ByteBuffer payload) {
        ByteBuffer tmpByteBuffer = ByteBuffer.allocate(payload.capacity());
        ((Buffer) payload).rewind();
        tmpByteBuffer.put(payload);
        ((Buffer) payload).rewind();
        ((Buffer) tmpByteBuffer).flip();
        byte[] arr = new byte[tmpByteBuffer.remaining()];
        tmpByteBuffer.get(arr);
        return arr;
    }


    /**
     * Parses sdpMid, sdpMLineIndex and candidate from the payload and adds the resulting
     * IceCandidate on the player's executor; with no player the candidate is silently dropped.
     */
    private void candidateInternal(JSONObject payload) {
        if (mLivePlayer != null)
            mLivePlayer.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    final JSONObject candidate = payload;
                    try {

                        IceCandidate iceCandidate = new IceCandidate(candidate.getString("sdpMid"),
                                candidate.getInt("sdpMLineIndex"),
                                candidate.getString("candidate"));
                        // Read when the task runs, not when it is queued, so a peer closed in
                        // between (mPeerConnection nulled) just drops the candidate instead of
                        // touching a disposed connection.
                        PeerConnection peerConnection = mPeerConnection;
                        if (peerConnection != null) {
                            peerConnection.addIceCandidate(iceCandidate);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

    }

    /**
     * Entry point for remote candidates: any whose candidate string contains "tcp" or "::" is
     * discarded, and the rest are queued by candidateInternal.
     */
    public void candidate (JSONObject payload) {
        try {
            if (payload.getString("candidate").contains("tcp") || payload.getString("candidate").contains("::")) {
                // 去除tcp, ipv6的candidate

            } else {
                candidateInternal(payload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when the candidate was discarded; skipped once closeInternal has nulled
        // mPeerConnection.
        if (mPeerConnection != null && mPeerConnection.iceGatheringState() == PeerConnection.IceGatheringState.COMPLETE) {
            if (candidateTypes.host && candidateTypes.srflx) {

            }
        }
    }

    /**
     * Stops the stats log before disposing the connection and nulls both, so a repeat call skips
     * them. The state becomes DISPOSED either way, which AbstractStream.updateVideoRenderer checks
     * before adding a sink.
     */
    protected void closeInternal(String from) {
        if (mWebRTCLog != null) {
            LogUtil.i(TAG, "---===" + from + " stop webrtc log");
            mWebRTCLog.stop();
            mWebRTCLog = null;
        }

        if (mPeerConnection != null) {
            LogUtil.i(TAG, "---===" + from + " dispose PeerConnection");
            mPeerConnection.dispose();
            mPeerConnection = null;
        }

        mState = PEER_STATE.DISPOSED;
    }

    public void enableStatsReport(boolean enable) {
        this.mEnableStatsReport = enable;
    }

    public PeerConnection getPeerConnection() {
        return mPeerConnection;
    }

    public final String getPeerConnectionId() {
        return mPeerConnectionId;
    }

    public PeerParameters getPeerParameters() {
        return mPeerParams;
    }

    public PEER_STATE getPeerState() {
        return mState;
    }

    /**
     * True only for CLOSE; a peer that closeInternal marked DISPOSED reports false.
     */
    public boolean isClose() {
        return mState == PEER_STATE.CLOSE;
    }

    public boolean isStatsReportEnabled() {
        return mEnableStatsReport;
    }

    public void setPeerState(PEER_STATE peerState) {
        mState = peerState;
    }

    public void setSFUSessionOptions(SFUSessionOptions options) {
        this.mSFUSessionOptions = options;
    }

    public void setSessionType(Enums.BJYSessionType sessionType) {
        this.mSessionType = sessionType;
    }

    /**
     * Replaces the id set in the constructor with a new random UUID; getPeerConnectionId returns
     * the new one from then on.
     */
    public void updatePeerConnectionId() {
        mPeerConnectionId = UUID.randomUUID().toString();
    }
}
