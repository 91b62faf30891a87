/*
 * Publishes the local media stream over one peer connection, acting as the side that makes the
 * offer. publish() queues work on the player's executor that attaches the local stream, builds the
 * connection and creates an offer. SenderSDPHandler then rewrites the offer's codec lines, sets it
 * as the local description and hands a JSON offer to the observer for signalling.
 * receivePubAnswer() marks the publish as done, flushes local ICE candidates queued while status
 * was DISCONNECTED, and applies the server's answer; remote candidates that arrived early are
 * added once that answer is set. A main-looper timeout reports an error if PUBLISHED is not
 * reached within 5 seconds, and close() and unpublished() both tear down through resetVariables()
 * and closeInternal().
 */
package com.baijiayun.bjyrtcsdk.Peer;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baijiayun.DataChannel;
import com.baijiayun.IceCandidate;
import com.baijiayun.MediaConstraints;
import com.baijiayun.MediaStream;
import com.baijiayun.PeerConnection;
import com.baijiayun.PeerConnectionFactory;
import com.baijiayun.RtpParameters;
import com.baijiayun.RtpReceiver;
import com.baijiayun.RtpSender;
import com.baijiayun.SdpObserver;
import com.baijiayun.SessionDescription;
import com.baijiayun.StatsReport;
import com.baijiayun.bjyrtcsdk.AsyncTaskEvents;
import com.baijiayun.bjyrtcsdk.BJYVideoEncConfig;
import com.baijiayun.bjyrtcsdk.Common.BJYRtcStats;
import com.baijiayun.bjyrtcsdk.Common.Configs;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.LivePlayer;
import com.baijiayun.bjyrtcsdk.Stream.AbstractStream;
import com.baijiayun.bjyrtcsdk.Stream.LocalStream;
import com.baijiayun.bjyrtcsdk.Stream.StreamParams;
import com.baijiayun.bjyrtcsdk.Stream.StreamQualityEvents;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.Util.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on fields inherited from Peer, among them mLivePlayer, mPeerConnection, mPeerParams,
 * status and dataChannel. Most public methods call mLivePlayer.getExecutor() directly, so the
 * player must be set before publish(), addObserver() or sendMessage() are called.
 */
public class Publisher extends Peer {
    private static final String TAG = "bjyrtc-BJYRTCPublisher";
    /**
     * Chunk size for file sends, 16 KiB. For example, a 40000-byte file goes out as chunks of
     * 16384, 16384 and 7232 bytes.
     */
    private static final int chunkSize = 1024 * 16;
    /**
     * Local candidates gathered while status is DISCONNECTED; receivePubAnswer() sends them and
     * then empties the list.
     */
    private LinkedList<IceCandidate> queuedLocalCandidates = new LinkedList<>();
    /**
     * Remote candidates received before the answer was applied; onSetSuccess adds them to the
     * connection and empties the list.
     */
    private LinkedList<IceCandidate> queuedRemoteCandidates = new LinkedList<>();
    /**
     * Becomes true once the remote answer is applied; resetVariables() sets it back to false for
     * the next publish.
     */
    private boolean remoteDescriptionSet = false;
    /**
     * Created fresh on each publish() and nulled on reset. While it is null, receiveInternal()
     * does not apply the answer and onCreateSuccess skips setLocalDescription.
     */
    private SenderSDPHandler mSdpObserver;
    /**
     * Found when the local stream is added to the connection; updateBitrateRange() writes encoding
     * limits through this sender.
     */
    private RtpSender mVideoRtpSender = null;
    private RtpSender mAudioRtpSender = null;
    private PublisherObserver mObserver;
    /**
     * Written as the "to" field of both the offer and each outgoing candidate message.
     */
    private String opposite;

    /**
     * Publish lifecycle. INIT holds before publish() and after close() or a connection failure.
     * PUBLISHING is set when offer creation starts, PUBLISHED when the answer arrives, and
     * UNPUBLISHED after unpublished(). UNPUBLISHING is only reachable through setPublishState().
     */
    public enum PUBLISH_STATE {
        INIT, PUBLISHING, PUBLISHED, UNPUBLISHING, UNPUBLISHED
    }

    private PUBLISH_STATE mPubState = PUBLISH_STATE.INIT;
    private BufferedInputStream bufferedInputStream;
    private File file;

    /**
     * Size in bytes that sendFileInternal() counts down from; it must be set before a send starts.
     */
    private double fileSize = 0;
    private FileState fileState;
    private PeerConnection.Observer mPeerConnectionObserver;
    private int mFpsSendFreezeCount = 0;
    private StreamParams mStreamParams;

    /**
     * Receives periodic publisher stats. It forwards only reports for the current local stream,
     * and only while an observer is set and the peer is not closed. close() sets this field to
     * null.
     */
    private BJYRtcStats.PeerStatsObserver mWebRTCLogObserver = new BJYRtcStats.PeerStatsObserver() {
        @Override
        public void onStats(BJYRtcStats.PeerStats stats) {
            BJYRtcStats.PublisherStats pubStats = (BJYRtcStats.PublisherStats) stats;
            Log.d("PublisherStats", pubStats.toString());
            if (getLocalStream().getId() != pubStats.id)
                return;
            if (mObserver != null && !isClose()) {
                // Counts consecutive reports with a sent frame rate of zero. Any non-zero report
                // resets the count, and so does reaching 15; for example, 15 zero reports in a row
                // bring it back to 0.
                if (pubStats.videoFpsSent == 0) {
                    mFpsSendFreezeCount++;
                    if (mFpsSendFreezeCount >= 15) {
                        mFpsSendFreezeCount = 0;
                    }
                } else {
                    mFpsSendFreezeCount = 0;
                }
                mObserver.onStreamStats(stats);
            }
        }
    };

    /**
     * 报告stats的回调
     */
    private BJYRtcStats.PeerStatsReporter mStatsReporter = new BJYRtcStats.PeerStatsReporter() {
        // Passes each batch of raw reports to the player as dynamic log entries.
        // runRtcStatsReport() installs this only when mEnableStatsReport is true.
        @Override
        public void onComplete(ArrayList<StatsReport> stats) {
            if (mLivePlayer != null) {
                mLivePlayer.sendPeerStatsLog(Enums.LogReportType.LOG_TYPE_DYNAMIC, stats, null);
            }
        }
    };

    /**
     * Posted on the main looper 5 seconds after publish(). It reports E20004 only if the state is
     * then INIT or PUBLISHING, meaning creation failed or no answer came. It is cancelled in
     * resetVariables().
     */
    private final Runnable publishTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!(mPubState == PUBLISH_STATE.PUBLISHED
                    || mPubState == PUBLISH_STATE.UNPUBLISHED
                    || mPubState == PUBLISH_STATE.UNPUBLISHING)
            ) {
                reportError(Errors.E20004);
            }
        }
    };

    /**
     * Observer for the file channel; each of its callbacks ignores its input.
     */
    private DataChannel.Observer fileChannelObserver = new DataChannel.Observer() {

        @Override
        public void onBufferedAmountChange(long l) {

        }

        @Override
        public void onStateChange() {

        }

        @Override
        public void onMessage(DataChannel.Buffer buffer) {

        }
    };

    /**
     * Bound to the main looper, so the publish timeout runs on the UI thread and reads mPubState
     * from there rather than from the executor.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Passes the peer parameters to Peer. The stream that gets published is looked up from the
     * player through getLocalStream().
     */
    public Publisher(PeerParameters params, AbstractStream stream) {
        super(params);
    }

    /**
     * Returns false when there is no player, no factory, or a local stream without a MediaStream.
     * Otherwise it configures and creates the connection with a new SenderHandler, refreshes the
     * connection id, adds the stream, records the audio and video senders and marks the peer
     * CREATED. With no local stream at all it still returns true, and no media is added.
     */
    private boolean createPeerConnectionInternal() {

        if (mLivePlayer == null)
            return false;

        PeerConnectionFactory factory = mLivePlayer.getPeerConnectionFactory();

        if (factory == null)
            return false;

        PeerConnection.RTCConfiguration rtcConfig =
                new PeerConnection.RTCConfiguration(mPeerParams.iceServers);
        // TCP candidates are only useful when connecting to a server that supports
        // ICE-TCP.
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        // REQUIRE multiplexes RTCP on the RTP transport. BALANCED gathers one transport per media
        // type in use.
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.keyType = PeerConnection.KeyType.RSA;
        rtcConfig.audioJitterBufferFastAccelerate = true;
        rtcConfig.enableCpuOveruseDetection = false;

        mPeerConnectionObserver = new SenderHandler();
        this.mPeerConnection = factory.createPeerConnection(rtcConfig, mPeerConnectionObserver);

        // This must come after creation so that the channelId sent in offers and candidates
        // identifies this connection.
        updatePeerConnectionId();
        LogUtil.i(TAG, "Update Publisher PeerConnection id:" + this.getPeerConnectionId());

        if (getLocalStream() != null) {
            MediaStream stream = getLocalStream().getMediaStream();
            if (stream == null) {
                LogUtil.e(TAG, "FATAL: Local MediaStream is null, cannot create offer!!");
                return false;
            }
            LogUtil.v(TAG, "Add local media mStream and create offer");
            // The stream has to be added before getSenders() is queried, because the senders come
            // from its tracks.
            mPeerConnection.addStream(stream);
            //query RtpSender for video/audio for setParameters()
            if (mPeerConnection.getSenders().size() != 0) {
                for (RtpSender sender : mPeerConnection.getSenders()) {
                    if (sender.track() != null) {
                        String trackType = sender.track().kind();
                        if (trackType.equals("video")) {
                            LogUtil.v(TAG, "Found video sender.");
                            mVideoRtpSender = sender;
                        } else if (trackType.equals("audio")) {
                            LogUtil.v(TAG, "Found audio sender.");
                            mAudioRtpSender = sender;
                        }
                    }
                }
            } else {
                LogUtil.e(TAG, "Failed to get RtpSenders from local peerconnection");
            }
        }

        // CREATED is only reached when every earlier check passed.
        this.setPeerState(PEER_STATE.CREATED);
        return true;
    }

    /**
     * Returns null when there is no player, so callers check the result before using it.
     */
    private LocalStream getLocalStream() {
        if (mLivePlayer != null) {
            return mLivePlayer.getLocalStream();
        }
        return null;
    }

    /**
     * Runs on the executor, and does nothing when there is no observer or no SDP. It reads the
     * "sdp" field, reorders codecs to favour the player's codec and, when the selected profile
     * gives a non-zero start bitrate, writes that into the SDP. It then applies the result as the
     * ANSWER. A missing "sdp" key reports E50000. If the connection or SDP observer has been
     * cleared by then, the answer is dropped without an error.
     */
    private void receiveInternal(final JSONObject origSdp) {
        mLivePlayer.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (mObserver != null && origSdp != null) {

                    try {
                        String preferCodec =
                                mLivePlayer.getVideoCodec().toString();
                        String sdpStr = origSdp.getString("sdp");

                        sdpStr = Util.preferCodec(sdpStr, preferCodec, false, "Publisher_receiveInternal");

                        int startBitrate = 0;
                        if (mLivePlayer.getVideoEncConfig() != null) {
                            BJYVideoEncConfig.BJYVideoProps vProp = (BJYVideoEncConfig.BJYVideoProps) mLivePlayer.getVideoEncConfig()
                                    .getSelectedVideoProp();
                            if (vProp != null) {
                                startBitrate = vProp.startBitrate;
                            }
                        }

                        // A start bitrate of 0, whether from the profile or from having no
                        // profile, leaves the SDP's bitrate untouched.
                        if (startBitrate != 0) {
                            sdpStr = Util.setStartBitrate(preferCodec, true,
                                    sdpStr, startBitrate);
                        }

                        SessionDescription sdp = new SessionDescription(
                                SessionDescription.Type.ANSWER, sdpStr);
                        if (mPeerConnection != null && mSdpObserver != null) {
                            mPeerConnection.setRemoteDescription(mSdpObserver, sdp);
                        }
                    } catch (JSONException e) {
                        reportError(Errors.E50000);
                    }
                }
            }
        });
    }


    /**
     * Errors are silently dropped when no observer is set, for example after close() has nulled
     * it.
     */
    private void reportError(Errors errors) {
        if (mObserver != null) {
            mObserver.errors(errors, null);
        }
    }

    /**
     * Clears per-publish state so the next publish() starts with empty queues and no senders.
     * Removing the timeout keeps a stale E20004 from firing after teardown. If a connection
     * exists, the local stream's renderer is detached and the stream is told it is unpublished. It
     * does not close the connection itself; both callers follow it with closeInternal().
     */
    private void resetVariables() {

        mAudioRtpSender = null;
        mVideoRtpSender = null;
        queuedLocalCandidates.clear();
        queuedRemoteCandidates.clear();
        remoteDescriptionSet = false;
        mFpsSendFreezeCount = 0;
        mSdpObserver = null;
        mPeerConnectionObserver = null;

        if (mHandler != null) {
            mHandler.removeCallbacks(publishTimeoutRunnable);
        }

        if (mPeerConnection != null) {
            LocalStream mLocalStream = this.getLocalStream();
            if (mLocalStream != null) {
                mLocalStream.updateVideoRenderer(null, false);
                mLocalStream.unpublished();
            }
        }
    }

    /**
     * Does nothing without a local stream. It builds a stats collector over the current
     * connection, attaches the log reporter only when enabled, then starts it, adds the default
     * check for mStreamParams and registers a freeze listener. publish() calls it right after
     * createOffer.
     */
    private void runRtcStatsReport() {
        LocalStream mLocalStream = this.getLocalStream();
        if (mLocalStream != null) {
            mWebRTCLog = new BJYRtcStats(mPeerConnection, Peer.Role.Publisher,
                    mLocalStream, mWebRTCLogObserver, mPeerParams.enableQualityMonitor,
                    mSFUSessionOptions, mLivePlayer.getExecutor(), mLivePlayer.getContext());
            if (mEnableStatsReport)
                mWebRTCLog.setStatsReporter(mStatsReporter);
            mWebRTCLog.start();
            //配置默认检查项stream
            mWebRTCLog.addDefaultCheck(mStreamParams);
            //添加一个观察者，只观察
            mWebRTCLog.addObserver(new StreamQualityEvents() {
                // Forwards a publish freeze to the observer with freeze set to true. The other
                // three callbacks ignore their input.
                @Override
                public void onVideoFreeze(String channelId, String streamId) {
                    LogUtil.i(TAG, "[SFUSession] publisher-->onVideoFreeze");
                    if (mObserver != null) {
                        mObserver.onPublishFreeze(streamId, true);
                    }
                }

                @Override
                public void onVideoFreeze(String channelId, String streamId, boolean freeze) {

                }

                @Override
                public void onMediaChanged(boolean video, boolean audio) {

                }

                @Override
                public void onSetSwitchCount(int count, String streamId) {

                }
            });
        }
    }

    /**
     * Reads the file in chunks of at most chunkSize and sends each one as a binary message on
     * fileChannel. It requires file and fileSize to be set beforehand. The remaining size drops by
     * the count that read() returns; for example, with a 20000-byte file the first read of 16384
     * leaves 3616, and the next buffer is sized exactly 3616. A missing file prints the exception
     * and sends nothing.
     */
    private void sendFileInternal() {

        fileState = FileState.BUSY;
        Log.v(TAG, "Send file name:" + file.getName() + " size:" + fileSize);
        double sendSize = fileSize;
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            while (sendSize > 0) {
                try {
                    int chunk = chunkSize;
                    byte[] b;
                    // A full 16384-byte buffer is read while more than that remains; otherwise the
                    // buffer is exactly the remainder, which always fits in an int.
                    if (sendSize > chunkSize) {
                        b = new byte[chunk];
                        chunk = bufferedInputStream.read(b, 0, chunk);
                    } else {
                        b = new byte[(int) sendSize];
                        chunk = bufferedInputStream.read(b, 0, (int) sendSize);
                    }
                    sendSize -= chunk;
                    ByteBuffer buffer = ByteBuffer.wrap(b);
                    // The true flag marks the message as binary, unlike the JSON text messages
                    // sent by sendFileName() and sendMessage().
                    DataChannel.Buffer message = new DataChannel.Buffer(buffer, true);
                    fileChannel.send(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param fileName
     * @param fileSize
     * @param mimeType
     */
    private void sendFileName(final String fileName, final double fileSize, final String mimeType) {

        // Runs on the executor. It sends {"type":"file","file":{"type","name","size"}} as UTF-8
        // text on dataChannel, but only when the channel is OPEN; otherwise the metadata is
        // dropped without an error.
        mLivePlayer.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject msg = new JSONObject();
                JSONObject file = new JSONObject();
                try {
                    msg.put("type", "file");
                    file.put("type", mimeType);
                    file.put("name", fileName);
                    file.put("size", fileSize);
                    msg.put("file", file);
                    Log.v(TAG, msg.toString());
                    if (dataChannel != null) {

                        if (dataChannel.state() == DataChannel.State.OPEN) {
                            ByteBuffer buffer = ByteBuffer.wrap(msg.toString().getBytes(
                                    Charset.forName("UTF-8")));
                            DataChannel.Buffer message = new DataChannel.Buffer(buffer, false);
                            dataChannel.send(message);
                        }
                    }
                } catch (JSONException e) {
                    reportError(Errors.E50000);
                }
            }
        });
    }

    /**
     * 发送ice
     *
     * @param candidate
     */
    private void sendLocalCandidate(IceCandidate candidate) {
        // Wraps the candidate for signalling as
        // {"type":"offer","to","channelId","candidate":{sdpMid,candidate,sdpMLineIndex}} and hands
        // it to the observer. Nothing is sent when no observer is set, and a JSON failure reports
        // E50000.
        JSONObject candJSON = new JSONObject();
        JSONObject msg = new JSONObject();
        if (mObserver == null) {
            return;
        }
        try {
            candJSON.put("type", "offer");
            candJSON.put("to", opposite);
            candJSON.put("channelId", mPeerConnectionId);
            msg.put("sdpMid", candidate.sdpMid);
            msg.put("candidate", candidate.sdp);
            msg.put("sdpMLineIndex", candidate.sdpMLineIndex);
            candJSON.put("candidate", msg);
            Log.v(TAG, candJSON.toString());
            mObserver.iceCandidate(candJSON);
        } catch (JSONException e) {
            reportError(Errors.E50000);
        }

    }

    /**
     * Blocks the calling thread, polling every 20 ms with no time limit, until the player reports
     * that the preview is ready. An interrupt is printed and polling continues.
     */
    private void waitForPreviewReady() {

        if (mLivePlayer == null)
            return;
        while (!mLivePlayer.isPreviewReady()) {
            LogUtil.w(TAG, "### Preview is initialize local stream, wait...");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The assignment runs on the executor, so tasks queued before this call still see the previous
     * observer.
     */
    public void addObserver(final PublisherObserver iObserver) {
        mLivePlayer.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                mObserver = iObserver;
            }
        });
    }

    /**
     * Parses the candidate on the executor. It is added straight to the connection once the answer
     * is applied, and otherwise queued until onSetSuccess drains the queue. Malformed JSON is
     * logged and the candidate is dropped. Nothing happens when there is no player.
     */
    public void addRemoteICECandidate(final JSONObject jsonCandidate) {
        if (mLivePlayer != null) {
            mLivePlayer.getExecutor().execute(() -> {
                try {
                    IceCandidate candidate = new IceCandidate(jsonCandidate.getString("sdpMid"),
                            jsonCandidate.getInt("sdpMLineIndex"),
                            jsonCandidate.getString("candidate"));
                    if (remoteDescriptionSet) {
                        LogUtil.i(TAG, "Add remote ice candidate to peerconnection");
                        mPeerConnection.addIceCandidate(candidate);
                    } else {
                        LogUtil.i(TAG, "Add remote ice candidate to remote candidate queue");
                        queuedRemoteCandidates.add(candidate);
                    }
                } catch (JSONException exception) {
                    LogUtil.e("Publisher JSON Error ", exception.getMessage());
                }
            });
        }
    }

    /**
     * Must be called before publish() for the stats collector's default check to receive these
     * parameters; otherwise that check gets null.
     */
    public void addStreamParams(StreamParams params) {
        mStreamParams = params;
    }

    /**
     * Runs on the caller's thread. It marks the peer CLOSE first, so executor tasks and callbacks
     * that check isClose() bail out. Nulling the observer means later errors go nowhere. It then
     * stops audio saving, resets state, unlinks the local stream from this peer and closes the
     * connection, only printing any exception. It ends in INIT, so publish() can be called again.
     */
    public void close() {

        this.setPeerState(PEER_STATE.CLOSE);

        mObserver = null;
        mWebRTCLogObserver = null;

        if (mLivePlayer != null) {
            mLivePlayer.toggleAudioSave(false);
        }

        resetVariables();

        if (getLocalStream() != null) {
            getLocalStream().setPeer(null);
        }

        try {
            closeInternal("Publisher");
        } catch (Exception error) {
            error.printStackTrace();
        }

        mPubState = PUBLISH_STATE.INIT;
    }

    public PUBLISH_STATE getPublishState() {
        return mPubState;
    }

    /**
     * Accepts any state. PUBLISHED, UNPUBLISHED and UNPUBLISHING all keep the pending timeout from
     * reporting an error.
     */
    public void setPublishState(PUBLISH_STATE state) {
        mPubState = state;
    }

    /**
     * The executor task does the work in order: set the constraints, mark the peer INIT, bind and
     * initialise the local stream, and create the connection. If creation fails it reports E20004
     * and returns with mPubState unchanged. On success it creates the offer and starts stats. The
     * timeout is posted from the caller's thread as soon as this method runs, regardless of the
     * task's outcome.
     */
    public void publish(boolean isLandscape, boolean dataChannel, AsyncTaskEvents eventLis) {

        mLivePlayer.getExecutor().execute(() -> {
            MediaConstraints mediaConstraints = new MediaConstraints();
            // The offer also asks to receive audio and video; DTLS-SRTP key agreement is an
            // optional constraint.
            mediaConstraints.mandatory.add(
                    new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            mediaConstraints.mandatory.add(
                    new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
            mediaConstraints.optional.add(
                    new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));

            setPeerState(PEER_STATE.INIT);

            //local stream
            if (getLocalStream() != null) {
                getLocalStream().setPeer(this);
                getLocalStream().init(isLandscape);
            }

            if (!createPeerConnectionInternal()) {
                LogUtil.e(TAG, "Create PeerConnection failed, reset publish state to init");
                reportError(Errors.E20004);
                return;
            }
            mSdpObserver = new SenderSDPHandler();
            // PUBLISHING is set before the offer is created, so the 5-second timeout still reports
            // an error if no answer ever arrives.
            mPubState = PUBLISH_STATE.PUBLISHING;
            LogUtil.v(TAG, "Publish start, create offer......");
            mPeerConnection.createOffer(mSdpObserver, mediaConstraints);
            runRtcStatsReport();
        });

        //如果5s还没有成功进入已发布状态，则报错
        if (mHandler != null) {
            mHandler.postDelayed(publishTimeoutRunnable, 5000);
        }
    }

    /**
     * Sets PUBLISHED and CONNECTED on the caller's thread before the answer is applied. PUBLISHED
     * stops the timeout from reporting, and CONNECTED makes onIceCandidate send new candidates
     * right away instead of queueing them.
     */
    public void receivePubAnswer(JSONObject sdpData) {

        mPubState = PUBLISH_STATE.PUBLISHED;

        if (mLivePlayer != null) {
            mLivePlayer.toggleAudioSave(true);
        }
        status = Configs.ConnectState.CONNECTED;

        if (this.mLivePlayer != null) {
            this.mLivePlayer.getExecutor().execute(() -> {
                // Candidates queued before the answer arrived are sent first, then the queue is
                // cleared, then the answer is applied, all in one executor task.
                for (IceCandidate candidate : queuedLocalCandidates) {
                    sendLocalCandidate(candidate);
                }
                queuedLocalCandidates.clear();
                this.receiveInternal(sdpData);
            });
        }
    }

    /**
     * Sends {"type":"message","content":msg} as UTF-8 text on dataChannel, only when the channel
     * is OPEN; otherwise the message is dropped without an error.
     */
    public void sendMessage(final String msg) {

        mLivePlayer.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject JSONMsg = new JSONObject();
                try {
                    JSONMsg.put("type", "message");
                    JSONMsg.put("content", msg);
                    if (dataChannel != null) {
                        if (dataChannel.state() == DataChannel.State.OPEN) {
                            ByteBuffer buffer = ByteBuffer.wrap(JSONMsg.toString().getBytes(
                                    Charset.forName("UTF-8")));
                            DataChannel.Buffer message = new DataChannel.Buffer(buffer, false);
                            dataChannel.send(message);
                        }
                    }
                } catch (JSONException e) {
                    reportError(Errors.E50000);
                }
            }
        });
    }

    /**
     * Tears down like close(), but keeps the observer and the stats observer, leaves audio saving
     * alone, keeps the stream linked to this peer and does not set the peer state. It ends in
     * UNPUBLISHED, which also keeps a pending timeout silent.
     */
    public void unpublished() {
        LogUtil.v(TAG, Util.getThreadInfo() + "unpublished() in");

        if (mPeerConnection != null) {
            if (getLocalStream() != null)
                LogUtil.v(TAG, "isMediaStreamAlive:" + getLocalStream().isMediaStreamAlive());
        }

        resetVariables();

        try {
            closeInternal("Publisher");
        } catch (Exception error) {
            error.printStackTrace();
        }

        mPubState = PUBLISH_STATE.UNPUBLISHED;
    }

    /**
     * Does nothing until a video sender exists and its parameters have encodings. It then writes
     * the selected profile's minimum bitrate, maximum bitrate and frame rate into every encoding.
     * onSetSuccess calls it once the local offer is applied. A rejected setParameters() is only
     * logged.
     */
    public void updateBitrateRange() {
        if (mVideoRtpSender == null)
            return;

        if (mLivePlayer != null) {

            RtpParameters params = mVideoRtpSender.getParameters();
            if (params.encodings.size() == 0) {
                LogUtil.w(TAG, "RtpParameters are not ready.");
                return;
            }
            BJYVideoEncConfig vEncConfig =
                    (BJYVideoEncConfig) mLivePlayer.getVideoEncConfig();

            if (vEncConfig != null) {
                BJYVideoEncConfig.BJYVideoProps vProps = (BJYVideoEncConfig.BJYVideoProps) vEncConfig.getSelectedVideoProp();
                if (vProps == null) {
                    LogUtil.w(TAG, "No video profile selected.");
                    return;
                }

                for (RtpParameters.Encoding encode : params.encodings) {
                    // Profile values are in kbps while RtpParameters take bps. For example, a
                    // bitRate of 800 gives maxBitrateBps = 800000.
                    encode.minBitrateBps = vProps.minBitrate * 1000;
                    encode.maxBitrateBps = vProps.bitRate * 1000;
                    encode.maxFramerate = vProps.frameRate;
                }

                if (!mVideoRtpSender.setParameters(params)) {
                    LogUtil.e(TAG, "RtpSender.setParameters failed.");
                }
                LogUtil.i(TAG, "Update local video config: ["
                        + vProps.resolution.width + "x" + vProps.resolution.height
                        + ", " + vProps.minBitrate + ", "
                        + vProps.bitRate + ", "
                        + vProps.frameRate + "]");
            }
        }
    }

    /**
     * Receives connection callbacks on the library's thread. Callbacks that change state or call
     * the observer repost that work to the executor and skip it once the peer is closed.
     */
    private class SenderHandler implements PeerConnection.Observer {

        @Override
        public void onSignalingChange(final PeerConnection.SignalingState signalingState) {
            LogUtil.v(TAG, "onSignalingChange:" + signalingState);
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState iceConnectionState) {
            LogUtil.i(TAG, "Publisher onIceConnectionChange: " + iceConnectionState);

            if (mLivePlayer != null && !isClose()) {
                mLivePlayer.getExecutor().execute(() -> {
                    // CLOSED or DISCONNECTED tells the observer to close. FAILED resets the
                    // publish state to INIT and reports E50003. Every other ICE state is only
                    // logged.
                    if (iceConnectionState == PeerConnection.IceConnectionState.CLOSED
                            || iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
                        if (mObserver != null) {
                            mObserver.close();
                        }
                    } else if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                        mPubState = PUBLISH_STATE.INIT;
                        LogUtil.e(TAG, "Publisher Ice Connection change to failed, Observer error");
                        reportError(Errors.E50003);
                    }
                });
            }
        }

        @Override
        public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
            LogUtil.i(TAG, "Publisher onConnectionChange:" + newState);
            // CONNECTED is recorded right away on the callback thread; the FAILED handling runs
            // later on the executor.
            if (newState == PeerConnection.PeerConnectionState.CONNECTED) {
                setPeerState(PEER_STATE.CONNECTED);
            }
            if (mLivePlayer != null && !isClose()) {
                mLivePlayer.getExecutor().execute(() -> {
                    if (newState == PeerConnection.PeerConnectionState.FAILED) {
                        LogUtil.e(TAG, "Publisher onConnectionChange to Failed , Observer errors!");
                        setPeerState(PEER_STATE.FAILED);
                        reportError(Errors.E50004);
                        mPubState = PUBLISH_STATE.INIT;
                    }
                });
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
            LogUtil.v(TAG, "onIceConnectionReceivingChange: " + receiving);
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState gatheringState) {

        }

        @Override
        public void onIceCandidate(final IceCandidate iceCandidate) {
            LogUtil.v(TAG, "onIceCandidate: " + iceCandidate);

            // Before an answer arrives, status is DISCONNECTED and candidates are queued. After
            // receivePubAnswer() sets CONNECTED, they are sent immediately. A candidate that
            // arrives under any other status is neither queued nor sent.
            Publisher.this.mLivePlayer.getExecutor().execute(new Runnable() {
                @Override
                public void run() {

                    if (isClose())
                        return;

                    if (status == Configs.ConnectState.DISCONNECTED) {
                        queuedLocalCandidates.add(iceCandidate);
                    }

                    if (status == Configs.ConnectState.CONNECTED) {

                        sendLocalCandidate(iceCandidate);

                        // Candidate types are found by substring; for example, an SDP line
                        // containing "typ srflx" sets candidateTypes.srflx.
                        if (iceCandidate.sdp.contains("typ host"))
                            candidateTypes.host = true;
                        if (iceCandidate.sdp.contains("typ srflx"))
                            candidateTypes.srflx = true;
                        if (iceCandidate.sdp.contains("typ relay"))
                            candidateTypes.relay = true;
                    }
                }
            });
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {

        }

        @Override
        public void onAddStream(MediaStream stream) {
            LogUtil.v(TAG, "onAddStream");
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] streams) {

        }

        @Override
        public void onRemoveStream(MediaStream stream) {
            LogUtil.v(TAG, "onRemoveStream");
        }

        @Override
        public void onDataChannel(DataChannel channel) {
            LogUtil.v(TAG, "onDataChannel: " + channel.label());
        }

        @Override
        public void onRenegotiationNeeded() {
            LogUtil.v(TAG, "onRenegotiationNeeded");
        }
    }

    /**
     * One observer serves both the local offer and the remote answer. Whether a remote description
     * exists tells which of the two a callback belongs to.
     */
    private class SenderSDPHandler implements SdpObserver {

        @Override
        public void onCreateSuccess(final SessionDescription sdp) {
            Publisher.this.mLivePlayer.getExecutor().execute(new Runnable() {
                @Override
                public void run() {

                    if (isClose())
                        return;

                    // Only handled while no remote description exists, that is, for the initial
                    // offer.
                    if (mPeerConnection != null
                            && mPeerConnection.getRemoteDescription() == null) {

                        String localSDPStr;
                        // 判断是否Simulcast，如果是Simulcast就做一个特殊处理
                        String preferCodec =
                                mLivePlayer.getVideoCodec().toString();
                        // VP8 with simulcast enabled uses the simulcast rewrite of the offer;
                        // every other case only reorders codecs to favour the player's codec.
                        if (mLivePlayer.getVideoCodec() == LivePlayer.CodecSupported.VP8
                                && mLivePlayer.getSimulcastEnabled()) {
                            localSDPStr = Util.simulcastDescriptionForDescription(sdp);
                        } else {
                            localSDPStr = Util.preferCodec(sdp.description, preferCodec,
                                    false, "Publisher_SenderSDPHandler");
                        }

                        final SessionDescription localSdp = new SessionDescription(SessionDescription.Type.OFFER, localSDPStr);
                        if (mSdpObserver != null) {
                            // A rewrite that yields null reports E10001 and returns before any
                            // offer is sent.
                            if (localSDPStr == null) {
                                LogUtil.e(TAG, "## Local sdpString is null, can not send offer.Observer error");
                                reportError(Errors.E10001);
                                return;
                            }
                            mPeerConnection.setLocalDescription(mSdpObserver, localSdp);
                        }

                        JSONObject offer = new JSONObject();
                        JSONObject sdpOffer = new JSONObject();

                        try {
                            LocalStream localStream = getLocalStream();
                            JSONObject config = new JSONObject();
                            // The config gives the stream id and whether video and audio tracks
                            // exist, or "stream":false when there is no local stream. It also
                            // carries the peer's attr and data values.
                            if (localStream != null) {
                                config.put("stream", localStream.getId());
                                config.put("video", localStream.getVideoTrack() != null);
                                config.put("audio", localStream.getAudioTrack() != null);
                            } else {
                                config.put("stream", false);
                            }
                            config.put("attr", mPeerParams.jsonData);
                            config.put("data", mPeerParams.hasData);
                            sdpOffer.put("type", localSdp.type.toString().toLowerCase());
                            sdpOffer.put("sdp", localSdp.description);
                            offer.put("to", opposite);
                            offer.put("sdp", sdpOffer);
                            offer.put("channelId", mPeerConnectionId);
                            offer.put("config", config);
                            if (mObserver != null) {
                                mObserver.offer(offer);
                            }
                        } catch (JSONException exception) {
                            reportError(Errors.E50000);
                        }
                    }
                }
            });
        }

        @Override
        public void onSetSuccess() {
            Publisher.this.mLivePlayer.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (isClose())
                        return;

                    // With no remote description yet, this success is for the local offer, so the
                    // sender encodings now exist and bitrate limits can be applied. Otherwise the
                    // answer was applied, so the flag is set and early remote candidates are
                    // added.
                    if (mPeerConnection != null
                            && mPeerConnection.getRemoteDescription() == null) {

                        LogUtil.i(TAG, "Sdp onSetSuccess: local description");
                        updateBitrateRange();
                    } else {
                        LogUtil.i(TAG, "Sdp onSetSuccess: remote description");

                        // After this flag is set, addRemoteICECandidate adds candidates directly
                        // instead of queueing them.
                        remoteDescriptionSet = true;
                        for (IceCandidate candidate : queuedRemoteCandidates) {
                            mPeerConnection.addIceCandidate(candidate);
                        }
                        queuedRemoteCandidates.clear();
                    }
                }
            });
        }

        /**
         * Only logged here; while the state stays PUBLISHING, the 5-second publish timeout reports
         * the error.
         */
        @Override
        public void onCreateFailure(String error) {
            LogUtil.e(TAG, "##### Publisher peerconnection SdpObserver onCreateFailure: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            LogUtil.e(TAG, "##### Publisher peerconnection SdpObserver onSetFailure: " + error);
            Publisher.this.mLivePlayer.getExecutor().execute(() -> {
                // Only the answer fails once the state is PUBLISHED; before that the publish
                // timeout reports the failure.
                if (isClose() || mPubState != PUBLISH_STATE.PUBLISHED)
                    return;
                reportError(Errors.E20004);
            });
        }
    }

    /**
     * Does nothing.
     */
    public void receivePubReady() {

    }
}
