/*
 * Receives one remote user's media over a peer connection. It creates the offer locally, sends it
 * through SubscriberObserver, and applies the answer that receive delivers. Most callbacks and
 * public calls are handed to the LivePlayer executor, so the candidate queues and flags are mostly
 * touched from tasks on that executor. Local ICE candidates wait until receive marks signalling
 * CONNECTED, and remote candidates wait until the remote description is set; then both queues are
 * flushed. When the stream arrives it is wrapped in a RemoteStream, announced to the observer,
 * optionally recorded to a file, and watched by a BJYRtcStats monitor whose results go to the
 * observer and to the player's log reporter.
 */
package com.baijiayun.bjyrtcsdk.Peer;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baijiayun.CalledByNative;
import com.baijiayun.DataChannel;
import com.baijiayun.IceCandidate;
import com.baijiayun.MediaConstraints;
import com.baijiayun.MediaStream;
import com.baijiayun.MediaStreamTrack;
import com.baijiayun.PeerConnection;
import com.baijiayun.RtpReceiver;
import com.baijiayun.RtpTransceiver;
import com.baijiayun.SdpObserver;
import com.baijiayun.SessionDescription;
import com.baijiayun.StatsReport;
import com.baijiayun.VideoFileRenderer;
import com.baijiayun.bjyrtcsdk.Common.BJYRtcStats;
import com.baijiayun.bjyrtcsdk.Common.Configs;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.LivePlayer;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;
import com.baijiayun.bjyrtcsdk.Stream.StreamParams;
import com.baijiayun.bjyrtcsdk.Stream.StreamQualityEvents;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.Util.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on Peer, which supplies the fields used here but not declared here, such as
 * mPeerConnection, mPeerParams, mLivePlayer, status, dataChannel and mWebRTCLog.
 */
public class Subscriber extends Peer {

    private static final String TAG = "bjyrtc-BJYRtcSubscriber";

    /**
     * A single instance serves createOffer, setLocalDescription and setRemoteDescription. Because
     * of that, onSetSuccess cannot tell from its arguments which description was applied and has
     * to inspect the connection instead.
     */
    private class SubscriberSDPHandler implements SdpObserver {

        @Override
        public void onCreateFailure(String arg0) {
            // Creation failures are only logged; no error reaches the observer and the offer is
            // not retried.
            LogUtil.e(TAG, "##### Subscriber[" + subscriberUserId + "," + mSessionType + "] sdp create failed: " + arg0);
        }

        @Override
        public void onCreateSuccess(final SessionDescription sdp) {
            // The SDP callback arrives on a native thread, so the work moves to the executor. The
            // isClose check stops a subscriber that closed in the meantime from applying or
            // signalling an offer.
            mLivePlayer.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (isClose()) {
                        return;
                    }
                    // A remote description that is already present means an answer was applied, so
                    // a late offer callback is ignored rather than overwriting the negotiated
                    // state.
                    if (mPeerConnection != null && sdpHandler != null && mPeerConnection.getRemoteDescription() == null) {
                        String sdpString = sdp.description;
                        // The SDP text is passed through Util.preferCodec with the player's video
                        // codec name. The rewritten text, not the original, is both set locally
                        // and signalled, so the two sides see the same description.
                        sdpString = Util.preferCodec(sdpString, mLivePlayer.getVideoCodec().toString(), false,
                                "Subscriber_" + subscriberUserId + "_SubscriberSDPHandler");
                        final SessionDescription sdp1 = new SessionDescription(SessionDescription.Type.OFFER, sdpString);
                        // Passing sdpHandler means onSetSuccess fires next. The remote description
                        // is still null at that point, so it takes the local branch.
                        mPeerConnection.setLocalDescription(sdpHandler, sdp1);

                        if (mObserver != null) {
                            try {
                                JSONObject attr = new JSONObject();
                                JSONObject job = new JSONObject();
                                // At offer time mStream is normally still null, because it is only
                                // created in onAddStream; in that case the config carries
                                // "stream": false.
                                if (mStream != null) {
                                    attr.put("stream", mStream.getId());
                                    attr.put("video", mStream.getVideoTrack() != null);
                                    attr.put("audio", mStream.getAudioTrack() != null);
                                } else {
                                    attr.put("stream", false);
                                }
                                attr.put("attr", mPeerParams.jsonData);
                                attr.put("data", mPeerParams.hasData);

                                JSONObject souce = new JSONObject();
                                // The enum name is lowercased, so the signalled type reads
                                // "offer".
                                souce.put("type", sdp1.type.toString().toLowerCase());
                                souce.put("sdp", sdp1.description);

                                // The message sent is {to, sdp:{type, sdp}, channelId,
                                // config:{stream, video/audio when a stream exists, attr, data}}.
                                job.put("to", opposite);
                                job.put("sdp", souce);
                                job.put("channelId", mPeerConnectionId);
                                job.put("config", attr);
                                mObserver.offer(job);
                            } catch (JSONException e) {
                                reportError(Errors.E50000);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onSetFailure(String arg0) {
            LogUtil.e(TAG, "##### Subscriber[" + subscriberUserId + "," + mSessionType + "] sdp set failed: " + arg0);
        }

        @Override
        public void onSetSuccess() {

            mLivePlayer.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (isClose()) {
                        return;
                    }
                    // A null remote description after a successful set means the local offer was
                    // the one applied; otherwise the answer from receiveInternal was.
                    if (mPeerConnection != null && mPeerConnection.getRemoteDescription() == null) {

                        // local sdp set, remote one not yet
                        LogUtil.v(TAG, "receiver local onSetSuccess ");

                    } else {

                        LogUtil.v(TAG, "receiver remote onSetSuccess ");

                        // Setting the flag before draining means addRemoteICECandidate tasks that
                        // run after this one add candidates directly instead of queueing them
                        // where nothing would flush them again.
                        remoteDescriptionSet = true;
                        for (IceCandidate candidate : queuedRemoteCandidates) {
                            mPeerConnection.addIceCandidate(candidate);
                        }
                        queuedRemoteCandidates.clear();

                    }
                }

            });


        }

    }

    /**
     * Receives native peer-connection events. Most handlers that touch shared state re-post their
     * work to the executor.
     */
    private class SubscriberHandler implements PeerConnection.Observer {

        @Override
        public void onAddStream(MediaStream mediaStream) {

            LogUtil.i(TAG, "subscriber[" + subscriberUserId + "] onAddStream: " + mediaStream.getId() + ",v:" + mediaStream.videoTracks.size()
                    + ",a:" + mediaStream.audioTracks.size());
            // This part runs on the callback thread, not the executor. The RemoteStream gets the
            // user id and session type, plus a back-reference to this subscriber that close later
            // clears.
            mStream = new RemoteStream(mLivePlayer, mediaStream);
            mStream.setUserId(subscriberUserId);
            mStream.setSessionType(mSessionType);
            mStream.setPeer(Subscriber.this);

            // When recording is on, any earlier renderer is released first. A new one writes raw
            // frames to the prefix plus user id plus ".yuv" at the configured size: user "42"
            // gives "/sdcard/bjy_saved_42.yuv" at 1280x720. An IOException is rethrown unchecked
            // from this callback.
            if (mSaveVideoStream) {
                try {
                    if (mVideoFileRenderer != null) {
                        mVideoFileRenderer.release();
                        mVideoFileRenderer = null;
                    }
                    mSavedVideoFilePath = SAVE_VIDEO_PATH_PREFIX + subscriberUserId + ".yuv";
                    mVideoFileRenderer = new VideoFileRenderer(mSavedVideoFilePath, mSavedVideoWidth, mSavedVideoHeight,
                            mLivePlayer.getEglBaseCtx());
                } catch (IOException e) {
                    throw new RuntimeException("Failed to open video file for output:" + mSavedVideoFilePath, e);
                }
            }

            mLivePlayer.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mObserver != null) {
                            // A track counts only when it exists and is LIVE. If neither track
                            // qualifies, the observer gets neither onStreamAvailable nor
                            // onRemoteStreamReady.
                            boolean hasVideo = (mStream.getVideoTrack() != null && mStream.getVideoTrack().state() == MediaStreamTrack.State.LIVE);
                            boolean hasAudio = (mStream.getAudioTrack() != null && mStream.getAudioTrack().state() == MediaStreamTrack.State.LIVE);
                            if (hasVideo || hasAudio) {
                                mObserver.onStreamAvailable(subscriberUserId, mStream);
                                mObserver.onRemoteStreamReady(subscriberUserId, mStream);
                            }
                            // The file sink is attached inside the observer check, so without an
                            // observer no frames are recorded even if recording is on.
                            if (mSaveVideoStream && mStream.getVideoTrack() != null) {
                                LogUtil.v(TAG, "------ add video file renderer to remote stream, save to:" + mSavedVideoFilePath);
                                mStream.getVideoTrack().addSink(mVideoFileRenderer);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // While the player requests auto-muting, the new stream's audio is disabled 50
                    // ms later on the main thread. The null check covers a close that clears
                    // mStream in between.
                    if (mLivePlayer.isAutoMuteRemoteStreamAudio()) {
                        LogUtil.v(TAG, "### Phone call in state, or mute all audio state, mute remote stream audio automatically.");
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mStream != null) {
                                    mStream.setAudioEnabled(false);
                                }
                            }
                        }, 50);
                    }

                    if (mStream != null) {
                        // The stats monitor is built in a further executor task and queued behind
                        // the current one. It is given the connection, the Subscriber role, the
                        // stream, mWebRTCLogObserver, the quality-monitor flag, the session
                        // options, the executor and the context.
                        mLivePlayer.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                mWebRTCLog = new BJYRtcStats(mPeerConnection, Role.Subscriber, mStream, mWebRTCLogObserver, mPeerParams.enableQualityMonitor, mSFUSessionOptions, mLivePlayer.getExecutor(), mLivePlayer.getContext());
                                // Raw stats reports are forwarded to the player's log only when
                                // mEnableStatsReport is set.
                                if (mEnableStatsReport) {
                                    mWebRTCLog.setStatsReporter(mStatsReporter);
                                }
                                mWebRTCLog.addDefaultCheck(mStreamParams);
                                mWebRTCLog.start();
                                // Only switch-count and the three-argument video-freeze events are
                                // passed to the observer; media-change and two-argument freeze
                                // events are ignored.
                                mWebRTCLog.addObserver(new StreamQualityEvents() {
                                    @Override
                                    public void onMediaChanged(boolean isAudio, boolean isConnected) {
                                    }
                                    @Override
                                    public void onVideoFreeze(String uid, String type) {
                                    }
                                    @Override
                                    public void onSetSwitchCount(int count, String lowquality) {
                                        if (mObserver != null) {
                                            mObserver.onSetSwitchCount(count, lowquality);
                                        }
                                    }
                                    @Override
                                    public void onVideoFreeze(String src, String iscanceled, boolean isVideoFreeze) {
                                        if (mObserver != null) {
                                            mObserver.onVideoFreeze(src, iscanceled, isVideoFreeze);
                                        }
                                    }

                                });
                            }
                        });
                    }
                }
            });
        }


        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
            LogUtil.i(TAG, "subscriber onAddTrack:" + mediaStreams[0].getId() + ",v:" + mediaStreams[0].videoTracks.size() + ",a:" + mediaStreams[0].audioTracks.size());

            // we have remote stream as above.
        }

        @Override
        public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
            LogUtil.i(TAG, "Subscriber[" + subscriberUserId + "," + mSessionType + "] onConnectionChange: " + newState);
            // CONNECTED is recorded at once on the callback thread. FAILED is handled later on the
            // executor, and only if the subscriber was not already closed when the callback
            // arrived.
            if (newState == PeerConnection.PeerConnectionState.CONNECTED) {
                setPeerState(PEER_STATE.CONNECTED);
            }
            if (mLivePlayer != null && !isClose()) {
                mLivePlayer.getExecutor().execute(() -> {
                    if (newState == PeerConnection.PeerConnectionState.FAILED) {
                        setPeerState(PEER_STATE.FAILED);
                        if (mObserver != null) {
                            LogUtil.d(TAG, "#### PeerConnection failed! Observer errors!");
                            // E50004 is one of the two codes reportError forwards, so the observer
                            // learns of the failure.
                            reportError(Errors.E50004);
                        }
                    }
                });
            }
        }

        @Override
        public void onDataChannel(DataChannel arg0) {
        }

        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            mLivePlayer.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Candidates gathered while signalling is DISCONNECTED are held in
                    // queuedLocalCandidates until receive() flushes them, and those gathered while
                    // CONNECTED are sent at once.
                    if (status == Configs.ConnectState.DISCONNECTED) {
                        queuedLocalCandidates.add(candidate);
                    }
                    if (status == Configs.ConnectState.CONNECTED) {
                        sendLocalIceCandidate(candidate);
                        // Candidate kinds are detected by substring in the candidate line. For
                        // example, "... typ srflx raddr ..." sets srflx, and the flags accumulate
                        // across candidates.
                        if (candidate.sdp.contains("typ host")) {
                            candidateTypes.host = true;
                        }
                        if (candidate.sdp.contains("typ srflx")) {
                            candidateTypes.srflx = true;
                        }
                        if (candidate.sdp.contains("typ relay")) {
                            candidateTypes.relay = true;
                        }
                        LogUtil.i("receiver candidate", candidateTypes.toString());
                    }
                }
            });
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] arg0) {
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
            LogUtil.i(TAG, "Subscriber[" + subscriberUserId + "," + mSessionType + "] onIceConnectionChange: " + newState);
            if (mLivePlayer == null) {
                return;
            }
            // An ICE state of CLOSED or DISCONNECTED asks the observer to close this user, and
            // FAILED reports E50003. Every other state is ignored, and so are all states when no
            // observer is set.
            mLivePlayer.getExecutor().execute(() -> {
                if (mObserver == null) {
                    return;
                }
                if (newState == PeerConnection.IceConnectionState.CLOSED || newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    mObserver.close(subscriberUserId);

                } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                    reportError(Errors.E50003);
                }
            });
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
        }


        @Override
        public void onRemoveStream(MediaStream arg0) {
            LogUtil.v(TAG, "onRemoveStream");
        }

        @Override
        public void onRenegotiationNeeded() {
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState arg0) {
        }

        @Override
        @CalledByNative("Observer")
        public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState newState) {
        }

        @Override
        @CalledByNative("Observer")
        public void onTrack(RtpTransceiver transceiver) {
        }

    }

    /**
     * One SDP observer and one connection observer are created per subscriber and reused for every
     * SDP call and for the connection.
     */
    private final SubscriberSDPHandler sdpHandler;
    private final PeerConnection.Observer peerHandler;

    private final static int chunkSize = 16384;

    /**
     * The local queue holds candidates gathered before the answer arrives. The remote queue holds
     * signalled candidates that arrive before the remote description is set. Both are emptied when
     * flushed and on close.
     */
    private LinkedList<IceCandidate> queuedLocalCandidates;
    private LinkedList<IceCandidate> queuedRemoteCandidates;

    /**
     * Gate for addRemoteICECandidate: while false, incoming candidates are queued; it becomes true
     * in onSetSuccess and is reset by resetVariables.
     */
    private boolean remoteDescriptionSet;
    private double fileSize;
    private BufferedInputStream bufferedInputStream;
    private File file;
    private FileState fileState;

    /**
     * Recipient written into the "to" field of both the offer and the candidate messages.
     */
    private String   opposite;
    // PeerConnection subscriber id
    private String subscriberUserId;

    private RemoteStream mStream;
    private SubscriberObserver mObserver;
    private StreamParams mStreamParams;

    // For save video stream data to file, use VideoFileRenderer
    private boolean mSaveVideoStream = false;
    private VideoFileRenderer mVideoFileRenderer;
    private final String SAVE_VIDEO_PATH_PREFIX = "/sdcard/bjy_saved_";
    private String mSavedVideoFilePath;
    /**
     * Frame size handed to VideoFileRenderer when recording starts in onAddStream.
     */
    private int mSavedVideoWidth = 1280;
    private int mSavedVideoHeight = 720;
    /**
     * Counts consecutive stats samples with zero output frame rate; the 15th such sample sets it
     * back to 0, and any non-zero sample resets it.
     */
    private int mFpsOutputFreezeCount = 0;

    /**
     * Assumes the monitor was created with the Subscriber role, since every sample is cast to
     * SubscriberStats. Samples reach the observer only while it is set and the peer is not closed.
     */
    private BJYRtcStats.PeerStatsObserver mWebRTCLogObserver = new BJYRtcStats.PeerStatsObserver() {

        @Override
        public void onStats(BJYRtcStats.PeerStats stats) {
            BJYRtcStats.SubscriberStats subscriberStats = (BJYRtcStats.SubscriberStats) stats;
            Log.d("SubscriberStats", subscriberUserId + ", " + subscriberStats.toString());
            if (mObserver != null && !isClose()) {
                if (subscriberStats.videoFpsOutput == 0) {
                    mFpsOutputFreezeCount ++;
                    if (mFpsOutputFreezeCount >= 15) {
                        mFpsOutputFreezeCount = 0;
                    }
                } else {
                    mFpsOutputFreezeCount = 0;
                }
                mObserver.onRemoteStreamStats(stats);
            }
        }
    };

    /**
     * Sends completed stats reports as a dynamic log tagged with the stream's user number, so
     * addStreamParams must have been called before reports arrive.
     */
    private BJYRtcStats.PeerStatsReporter mStatsReporter = new BJYRtcStats.PeerStatsReporter() {
        @Override
        public void onComplete(ArrayList<StatsReport> reports) {
            if(mLivePlayer != null) {
                mLivePlayer.sendPeerStatsLog(Enums.LogReportType.LOG_TYPE_DYNAMIC,reports,mStreamParams.getUserNumber());
            }
            return;
        }
    };

    /**
     * The peer connection and offer are created asynchronously by initInternal, which the session
     * calls once the observer is added and the subscriber registered. Until that task runs,
     * mPeerConnection is null.
     */
    public Subscriber(PeerParameters parameters) {
        super(parameters);

        this.sdpHandler = new SubscriberSDPHandler();
        this.peerHandler = new SubscriberHandler();

        // The queues exist from construction, so candidate callbacks and signalling can add to
        // them before initInternal has created the connection.
        this.queuedLocalCandidates = new LinkedList<>();
        this.queuedRemoteCandidates = new LinkedList<>();

        this.remoteDescriptionSet = false;
        this.fileSize = 0;

        // The user id is used in logs, stamped on the RemoteStream, and passed to every observer
        // callback that names the user.
        this.subscriberUserId = parameters.userId;

    }

    public void addObserver(final SubscriberObserver observer) {
        // The assignment happens in an executor task, so it takes effect only when that task runs;
        // anything reading mObserver before then sees null.
        mLivePlayer.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                mObserver = observer;
            }
        });
    }

    public void addRemoteICECandidate(final JSONObject candidatesJSON) {
        mLivePlayer.getExecutor().execute(() -> {
            try {
                // The JSON must carry "sdpMid", "sdpMLineIndex" and "candidate". If a key is
                // missing or has the wrong type, the candidate is logged as an error and dropped.
                IceCandidate candidate = new IceCandidate(candidatesJSON.getString("sdpMid"),
                        candidatesJSON.getInt("sdpMLineIndex"),
                        candidatesJSON.getString("candidate"));
                if (remoteDescriptionSet) {
                    mPeerConnection.addIceCandidate(candidate);
                } else {
                    queuedRemoteCandidates.add(candidate);
                }
                LogUtil.i("Subscriber", "successfully added remote ICE Candidate ");
            } catch (JSONException e) {
                LogUtil.e("Subscriber JSON Error ", e.getMessage());
            }
        });

    }


    public void addStreamParams(StreamParams mStreamParams) {
        // Assigned on the caller's thread; the stats default check and the log reporter both read
        // this later.
        this.mStreamParams = mStreamParams;
    }

    public void annoucedChanges(StreamParams isChange) {
        // This and changeCheckStatus do nothing until the stats task in onAddStream has created
        // the monitor.
        if (mWebRTCLog != null) {
            mWebRTCLog.changeCheckStatus(isChange);
        }
    }

    public void changeCheckStatus(boolean isCheck) {
        if (mWebRTCLog != null) {
            mWebRTCLog.changeCheckStatus(isCheck);
        }
    }

    /**
     * Runs on the caller's thread, not the executor. Executor tasks still pending afterwards rely
     * on isClose and the null observer to skip their work.
     */
    public void close() {
        if (mStream != null) {
            // set peer to null before close peer, in case that stream query
            // this peer when close.
            mStream.setPeer(null);
        }
        setPeerState(PEER_STATE.CLOSE);
        // Clearing the observer and the stats observer stops any later callback from reaching the
        // owner.
        mObserver = null;
        mWebRTCLogObserver = null;
        mStream = null;
        resetVariables();
        try {
            // The renderer is released only after the base class has closed the connection. Any
            // exception here is logged and swallowed so the close still completes.
            super.closeInternal("Subsciber[" + subscriberUserId + "]");

            if (mVideoFileRenderer != null) {
                mVideoFileRenderer.release();
                mVideoFileRenderer = null;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "#### Fatal error ocurred when close subscriber: " + subscriberUserId);
            e.printStackTrace();
        }
        LogUtil.i(TAG, "---=== Subsciber[" + subscriberUserId + "] closeInternal done.");
    }

    public RemoteStream getRemoteStream() {
        return mStream;
    }

    public StreamParams getStreamParams() {
        return mStreamParams;
    }

    public void initInternal() {
        mLivePlayer.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Built from the ICE servers in the peer parameters. Bundle policy is BALANCED,
                // the certificate key is RSA, and RTCP must be multiplexed with RTP.
                PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(mPeerParams.iceServers);
                // TCP candidates are only useful when connecting to a server that supports
                // ICE-TCP.
                rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
                rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
                rtcConfig.keyType = PeerConnection.KeyType.RSA;
                rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;

                // The state goes INIT, then CREATED once createOffer has been issued; the offer
                // itself arrives later in onCreateSuccess. Without a factory nothing is created
                // and the state stays INIT.
                setPeerState(PEER_STATE.INIT);

                if (mLivePlayer.getPeerConnectionFactory() != null) {
                    mPeerConnection = mLivePlayer.getPeerConnectionFactory().createPeerConnection(rtcConfig, peerHandler);
                    updatePeerConnectionId();
                    LogUtil.i(TAG, "Update Subscriber[" + subscriberUserId + "] PeerConnection id:" + getPeerConnectionId());

                    MediaConstraints sdpMediaconstraints = new MediaConstraints();
                    // The subscription flags become the offer's receive constraints. For example,
                    // subVideo false yields OfferToReceiveVideo "false", so the offer does not ask
                    // for video.
                    sdpMediaconstraints.mandatory.add(
                            new MediaConstraints.KeyValuePair("OfferToReceiveAudio", Boolean.toString(mPeerParams.subAudio)));
                    sdpMediaconstraints.mandatory.add(
                            new MediaConstraints.KeyValuePair("OfferToReceiveVideo", Boolean.toString(mPeerParams.subVideo)));
                    // Enable DTLS.
                    sdpMediaconstraints.optional.add(
                            new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));


                    LogUtil.i(TAG, "create offer. offer_audio:" + Boolean.toString(mPeerParams.subAudio)
                            + ", offer_video:" + Boolean.toString(mPeerParams.subVideo));
                    mPeerConnection.createOffer(sdpHandler, sdpMediaconstraints);

                    setPeerState(PEER_STATE.CREATED);
                }
            }
        });
    }

    public void reSubscribe(String reason) {
        // Only reports the reason to the observer as a video-freeze event with no cancel value and
        // false; the connection itself is left as is.
        LogUtil.i(TAG, "ReSubscribe +[" + reason + "]");
        if (mObserver != null) {
            mObserver.onVideoFreeze(reason, null, false);
        }
    }

    public void receive(final JSONObject origSdp) {
        // Queued before receiveInternal's task, so the flush of held local candidates is submitted
        // ahead of applying the answer.
        mLivePlayer.getExecutor().execute(() -> {
            // The answer has come: local candidates held back until now are sent, and later ones
            // go out at once.
            status = Configs.ConnectState.CONNECTED;
            for (IceCandidate candidate : queuedLocalCandidates) {
                sendLocalIceCandidate(candidate);
            }
            queuedLocalCandidates.clear();
        });
        receiveInternal(origSdp);
    }

    private void receiveInternal(final JSONObject origSdp) {
        mLivePlayer.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The answer text comes from the "sdp" key. A missing key is reported as
                    // E50000 and no description is applied.
                    SessionDescription sdp = new SessionDescription(SessionDescription.Type.ANSWER,
                            origSdp.getString("sdp"));
                    if (mPeerConnection != null) {
                        mPeerConnection.setRemoteDescription(sdpHandler, sdp);
                    }
                } catch (JSONException e) {
                    reportError(Errors.E50000);
                }
            }
        });
    }

    private void reportError(Errors error) {
        // Only errors numbered 50003 or 50004 reach the observer; any other code, such as E50000,
        // goes nowhere.
        if (mObserver != null && (error.getNum() == 50003 || error.getNum() == 50004)) {
            mObserver.errors(error, this.subscriberUserId);
        }
    }

    private void resetVariables() {
        // Returns the negotiation bookkeeping to its initial state so that no stale candidates or
        // flags survive a close.
        queuedLocalCandidates.clear();
        queuedRemoteCandidates.clear();
        remoteDescriptionSet = false;
        mFpsOutputFreezeCount = 0;
    }

    private void sendLocalIceCandidate(final IceCandidate candidate) {
        // Without an observer the candidate is dropped, not queued.
        if (mObserver == null) {
            return;
        }
        // The message sent is {to, channelId, candidate:{sdpMid, candidate, sdpMLineIndex},
        // type:"offer", subscribe:userId}.
        JSONObject object = new JSONObject();
        JSONObject jo = new JSONObject();
        try {
            object.put("to", opposite);
            object.put("channelId", mPeerConnectionId);

            jo.put("sdpMid", candidate.sdpMid);
            jo.put("candidate", candidate.sdp);
            jo.put("sdpMLineIndex", candidate.sdpMLineIndex);

            object.put("candidate", jo);
            object.put("type", "offer");
            object.put("subscribe", subscriberUserId);
            Log.v(TAG, object.toString());
            mObserver.iceCandidate(object);
        } catch (JSONException e) {
            reportError(Errors.E50000);
        }
    }

    public void sendMessage(final String message) {
        mLivePlayer.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The text is wrapped as {"type":"message","content":...}, encoded as UTF-8 and
                // sent as a non-binary buffer. It goes out only if the data channel exists and is
                // OPEN; otherwise it is dropped without error.
                JSONObject jsonobject = new JSONObject();
                try {
                    jsonobject.put("type", "message");
                    jsonobject.put("content", message);
                    if (dataChannel != null && dataChannel.state() == DataChannel.State.OPEN) {
                        ByteBuffer data = ByteBuffer.wrap(jsonobject.toString().getBytes(
                                Charset.forName("UTF-8")));
                        DataChannel.Buffer buffer = new DataChannel.Buffer(data, false);
                        dataChannel.send(buffer);
                    }
                } catch (JSONException e) {
                    reportError(Errors.E50000);
                }
            }
        });
    }


}
