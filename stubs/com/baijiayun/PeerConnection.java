/*
 * Stand-in for the WebRTC class PeerConnection (WebRTC renamed into package com.baijiayun): a plain
 * stand-in with only the members this project calls. It runs the offer/answer steps in order on
 * its own signalling thread and reports them to the observers as the native code does (a local
 * host candidate, gathering complete, connected once both descriptions are set, and for a
 * receiving connection the remote stream with the tracks the remote description offers); no
 * media flows.
 */
package com.baijiayun;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnection {

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum KeyType { RSA, ECDSA }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onStandardizedIceConnectionChange(IceConnectionState newState) {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(Collections.singletonList(url));
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public KeyType keyType = KeyType.ECDSA;
        public boolean audioJitterBufferFastAccelerate;
        public boolean enableCpuOveruseDetection = true;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private static int nextId;

    private final Observer observer;
    private final ExecutorService signalingThread;
    private volatile Thread signalingThreadObject;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<RtpSender> senders = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private IceGatheringState gatheringState = IceGatheringState.NEW;
    private IceConnectionState iceState = IceConnectionState.NEW;
    private boolean offerAudio;
    private boolean offerVideo;
    private long nativePeerConnection;

    /**
     * The configuration is ignored here, so ICE servers and policies have no effect.
     */
    PeerConnection(RTCConfiguration config, Observer observer) {
        this.observer = observer;
        synchronized (PeerConnection.class) {
            nativePeerConnection = ++nextId;
        }
        signalingThread = Executors.newSingleThreadExecutor(r -> {
            signalingThreadObject = new Thread(r, "PeerConnection-signaling");
            return signalingThreadObject;
        });
    }

    public long getNativePeerConnection() {
        return nativePeerConnection;
    }

    public boolean addStream(MediaStream stream) {
        localStreams.add(stream);
        for (AudioTrack t : stream.audioTracks) {
            senders.add(new RtpSender(t));
        }
        for (VideoTrack t : stream.videoTracks) {
            senders.add(new RtpSender(t));
        }
        return true;
    }

    public void removeStream(MediaStream stream) {
        // The senders made for this stream's tracks stay in getSenders here, while WebRTC drops
        // them with the stream.
        localStreams.remove(stream);
    }

    public List<RtpSender> getSenders() {
        return new ArrayList<>(senders);
    }

    // Like the native proxy, reads run on the signalling thread after the calls queued before them.
    public SessionDescription getLocalDescription() {
        return onSignalingThread(() -> localDescription);
    }

    public SessionDescription getRemoteDescription() {
        return onSignalingThread(() -> remoteDescription);
    }

    public IceGatheringState iceGatheringState() {
        return gatheringState;
    }

    public IceConnectionState iceConnectionState() {
        return iceState;
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        return new DataChannel(label);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        boolean sendAudio = false;
        boolean sendVideo = false;
        for (MediaStream s : localStreams) {
            sendAudio |= !s.audioTracks.isEmpty();
            sendVideo |= !s.videoTracks.isEmpty();
        }
        // Only mandatory constraints are read here, so an OfferToReceive key in the optional list
        // is ignored, while WebRTC honours it in either list.
        offerAudio = sendAudio || "true".equals(constraints.get("OfferToReceiveAudio"));
        offerVideo = sendVideo || "true".equals(constraints.get("OfferToReceiveVideo"));
        final String sdp = buildSdp(offerAudio, offerVideo, sendAudio || sendVideo);
        post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp)));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        // The answer repeats the remote text unchanged, direction lines included, while WebRTC
        // builds a new answer.
        final String sdp = remoteDescription == null ? null : remoteDescription.description;
        post(() -> {
            if (sdp == null) {
                sdpObserver.onCreateFailure("No remote description.");
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp));
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            // Only the v=0 prefix is checked here, while WebRTC parses the whole SDP.
            if (sdp.description == null || !sdp.description.startsWith("v=0")) {
                sdpObserver.onSetFailure("Invalid SDP.");
                return;
            }
            localDescription = sdp;
            sdpObserver.onSetSuccess();
            // Any type other than OFFER gives STABLE here, so a PRANSWER never reaches
            // HAVE_LOCAL_PRANSWER as it does in WebRTC.
            observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            gatheringState = IceGatheringState.GATHERING;
            observer.onIceGatheringChange(gatheringState);
            // One fixed loopback candidate is reported at once, while WebRTC gathers candidates
            // from the network over time.
            observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
            gatheringState = IceGatheringState.COMPLETE;
            observer.onIceGatheringChange(gatheringState);
            connectIfReady();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            if (sdp.description == null || !sdp.description.startsWith("v=0")) {
                sdpObserver.onSetFailure("Invalid SDP.");
                return;
            }
            remoteDescription = sdp;
            sdpObserver.onSetSuccess();
            observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            // A remote stream is made only when no local stream was added, so a connection that
            // both sends and receives gets none here.
            if (localStreams.isEmpty() && (sdp.description.contains("m=audio") || sdp.description.contains("m=video"))) {
                MediaStream remote = new MediaStream("remote-" + nativePeerConnection);
                if (sdp.description.contains("m=audio")) {
                    remote.addTrack(new AudioTrack("remote-audio-" + nativePeerConnection));
                }
                if (sdp.description.contains("m=video")) {
                    remote.addTrack(new VideoTrack("remote-video-" + nativePeerConnection));
                }
                observer.onAddStream(remote);
                // onAddTrack and onTrack fire only for the video track when there is one, or else
                // for audio, while WebRTC reports every received track.
                for (MediaStreamTrack t : remote.videoTracks.isEmpty() ? remote.audioTracks : remote.videoTracks) {
                    RtpReceiver receiver = new RtpReceiver(t);
                    observer.onAddTrack(receiver, new MediaStream[]{remote});
                    observer.onTrack(new RtpTransceiver(receiver));
                }
            }
            connectIfReady();
        });
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        // A candidate is accepted even before a remote description is set, unlike in WebRTC.
        return candidate != null && candidate.sdp != null;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        return true;
    }

    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        // The report is always empty here, and the track is ignored.
        post(() -> statsObserver.onComplete(new StatsReport[0]));
        return true;
    }

    public boolean getStats(StatsObserver statsObserver) {
        return getStats(statsObserver, null);
    }

    public void close() {
        post(() -> {
            if (iceState != IceConnectionState.CLOSED) {
                iceState = IceConnectionState.CLOSED;
                observer.onIceConnectionChange(iceState);
                observer.onConnectionChange(PeerConnectionState.CLOSED);
                observer.onSignalingChange(SignalingState.CLOSED);
            }
        });
    }

    public void dispose() {
        // This stops the signalling thread without closing first, so no closed callbacks fire and
        // local streams are not disposed, unlike WebRTC's dispose.
        iceState = IceConnectionState.CLOSED;
        nativePeerConnection = 0;
        signalingThread.shutdown();
    }

    private void connectIfReady() {
        if (localDescription != null && remoteDescription != null && iceState == IceConnectionState.NEW) {
            iceState = IceConnectionState.CHECKING;
            observer.onIceConnectionChange(iceState);
            observer.onConnectionChange(PeerConnectionState.CONNECTING);
            iceState = IceConnectionState.CONNECTED;
            observer.onIceConnectionChange(iceState);
            observer.onStandardizedIceConnectionChange(iceState);
            observer.onIceConnectionReceivingChange(true);
            observer.onConnectionChange(PeerConnectionState.CONNECTED);
        }
    }

    private <T> T onSignalingThread(java.util.concurrent.Callable<T> read) {
        if (Thread.currentThread() == signalingThreadObject || signalingThread.isShutdown()) {
            try {
                return read.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            return signalingThread.submit(read).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void post(Runnable r) {
        if (!signalingThread.isShutdown()) {
            signalingThread.execute(r);
        }
    }

    private static String buildSdp(boolean audio, boolean video, boolean send) {
        // Offers here carry only these fixed lines, with no ICE credentials or DTLS fingerprint.
        String dir = send ? "a=sendonly\r\n" : "a=recvonly\r\n";
        StringBuilder sb = new StringBuilder("v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        if (audio) {
            sb.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=mid:audio\r\n").append(dir)
                    .append("a=rtpmap:111 opus/48000/2\r\n");
        }
        if (video) {
            sb.append("m=video 9 UDP/TLS/RTP/SAVPF 96 98\r\nc=IN IP4 0.0.0.0\r\na=mid:video\r\n").append(dir)
                    .append("a=rtpmap:96 VP8/90000\r\na=rtpmap:98 H264/90000\r\n");
        }
        return sb.toString();
    }
}
