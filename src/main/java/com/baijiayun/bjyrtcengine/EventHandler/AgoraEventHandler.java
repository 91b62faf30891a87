/*
 * Turns callbacks from the Agora RTC engine into calls on a BJYRtcEventObserver and on the
 * AgoraAdapter, converting Agora integer uids to the observer's string uids and session types.
 * Peers are kept in a map keyed by Agora uid: added on join success and on user join, removed on
 * user offline, cleared on leave. Stats callbacks fill one shared local stats object and a per-uid
 * remote stats map, and two timers started on join success push both to the observer every 2000 ms
 * until leave cancels them. The observer must be set before join, because both join callbacks use
 * it without a null check.
 */
package com.baijiayun.bjyrtcengine.EventHandler;

import android.graphics.Rect;
import android.util.Log;

import com.baijiayun.bjyrtcengine.AgoraAdapter;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.AgoraPeer;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyrtcengine.Tools.Utility;
import com.baijiayun.bjyrtcsdk.Common.Enums;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class AgoraEventHandler extends IRtcEngineEventHandler {
    private final static String TAG = "agorartc-EventHandler";

    /**
     * Null until setRtcEngineObserver is called; most callbacks then skip their notifications but
     * still update peers and stats.
     */
    private BJYRtcEventObserver mObserver = null;
    private AgoraAdapter mAgoraAdapter = null;
    /**
     * Stays 0 until onJoinChannelSuccess stores the local Agora uid; onNetworkQuality compares
     * against it to spot the local user.
     */
    private int mLocalUserId = 0;
    /**
     * This and mUserMuteAudio are single flags for the whole channel, not per user: they hold the
     * last mute event from any user and go into every EnableCheckFreezed call.
     */
    private boolean mUserMuteVideo = false;
    private boolean mUserMuteAudio = false;
    /**
     * Entries are created in onJoinChannelSuccess and onUserJoined, removed in onUserOffline and
     * all dropped in onLeaveChannel.
     */
    private ConcurrentHashMap<Integer, AgoraPeer> mAllPeers = new ConcurrentHashMap<>();
    /**
     * Both timers are cancelled and set to null in onLeaveChannel and recreated in the next
     * onJoinChannelSuccess, because a cancelled java.util.Timer cannot schedule tasks again.
     */
    private Timer mLocalStreamStatsTimer = new Timer();
    private Timer mRemoteStreamStatsTimer = new Timer();
    /**
     * One object mutated in place by onLocalAudioStats, onLocalVideoStats and onRtcStats; the
     * timer hands this same instance to the observer each time.
     */
    BJYRtcEventObserver.LocalStreamStats mLocalStreamStats = new BJYRtcEventObserver.LocalStreamStats();
    /**
     * Entries are created only in onUserJoined, so stats callbacks for a uid without an entry
     * leave this map alone.
     */
    ConcurrentHashMap<Integer, BJYRtcEventObserver.RemoteStreamStats> mRemoteStreamStatsMap = new ConcurrentHashMap<>();
    /**
     * Last reported totalFrozenTime per remote uid, used by onRemoteVideoStats to measure freezing
     * between two reports.
     */
    private ConcurrentHashMap<Integer, Integer> mLastVideoFrozenTimes = new ConcurrentHashMap<>();
    private int mLastAudioFrozenTime;

    public AgoraEventHandler(AgoraAdapter adapter) {
        this.mAgoraAdapter = adapter;
    }

    public void setRtcEngineObserver(BJYRtcEventObserver observer) {
        this.mObserver = observer;
    }

    /**
     * States are 1-based and reasons 0-based, hence the different index checks; e.g. state 3 with
     * reason 1 gives "[Connected,JoinSuccess]", state 7 gives "Unknown state:7".
     */
    private String connectionStateToString(int state, int reason) {
        String[] states = {/*1*/"Disconnected", /*2*/"Connecting", /*3*/"Connected", /*4*/"Reconnecting", /*5*/"Failed"};
        String[] reasons = {
                /*0*/"Connecting",
                /*1*/"JoinSuccess",
                /*2*/"Interrupted",
                /*3*/"BannedByServer",
                /*4*/"JoinFailed",
                /*5*/"LeaveChannel"
        };
        String state2 = "Unknown state:" + state;
        String reason2 = "Unknown reason:" + reason;
        if (state > 0 && state <= states.length) {
            state2 = states[state - 1];
        }
        if (reason >= 0 && reason < reasons.length) {
            reason2 = reasons[reason];
        }
        return "[" + state2 + "," + reason2 + "]";
    }

    /**
     * Reason 1 gives "Dropped"; anything outside 0 to 2 gives the unknown text.
     */
    private String offlineReasonToString(int reason) {
        String[] offlineReasons = {/*0*/"Quit", /*1*/"Dropped", /*2*/"BecomeAudience"};
        String ret = "Unknown offline reason";
        if (reason >= 0 && reason < offlineReasons.length) {
            ret = offlineReasons[reason];
        }
        return ret;
    }

    /**
     * The two arrays are parallel and searched linearly: routing -1 matches index 0 and gives
     * "Default", routing 4 matches index 5 and gives "SpeakerPhone".
     */
    private String routingToString(int routing) {
        int[] routingNumbers = {-1, 0, 1, 2, 3, 4, 5,};

        String[] routingDescriptions = {
                "Default", "Headset", "Earpiece", "HeadsetNoMic",
                "SpeakerPhone", "LoudSpeaker", "HeadsetBluetooth",
        };

        for (int i = 0; i < routingNumbers.length; i++) {
            if (routingNumbers[i] == routing) {
                return routingDescriptions[i];
            }
        }

        return "Unknown routing value:" + routing;
    }

    /**
     * Returns null for a uid not in the map; every caller here tests for null before use.
     */
    public AgoraPeer getPeer(int agora_uid) {
        if (mAllPeers == null) {
            return null;
        }
        return mAllPeers.get(agora_uid);
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        Log.i(TAG, "onAudioRouteChanged: " + routingToString(routing));
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        // An empty speaker array sends nothing. The map goes from uid string to volume string, and
        // since the exception is caught the map built so far is still reported.
        if (speakers.length > 0 && mObserver != null) {
            HashMap<String, String> infoMap = new HashMap<String, String>();
            try {
                int i = 0;
                for (i = 0; i < speakers.length; i++) {
                    infoMap.put(String.valueOf(speakers[i].uid), String.valueOf(speakers[i].volume));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mObserver.onAudioVolumeIndication(infoMap);
        }
    }

    @Override
    public void onCameraFocusAreaChanged(Rect arg0) {
    }

    @Override
    public void onCameraReady() {
        Log.i(TAG, "onCameraReady");
    }

    @Override
    public void onConnectionLost() {
        Log.i(TAG, "onConnectionLost");
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        Log.i(TAG, "onConnectionStateChanged:" + connectionStateToString(state, reason));
    }

    @Override
    public void onError(int err) {
        Log.e(TAG, "onError, error=" + err);
        if (mObserver != null) {
            // Only error 101 reaches the observer, as ERR_INVALID_VENDOR_KEY; all other codes are
            // only logged.
            if (err == 101/*Agora sdk error*/) {
                mObserver.onOccurError(BJYRtcErrors.ERR_INVALID_VENDOR_KEY);
            }
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        Log.i(TAG, "onFirstLocalAudioFrame, elapsed=" + elapsed);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        Log.i(TAG, "onFirstLocalVideoFrame, " + width + "x" + height + ", elapsed=" + elapsed);

        // The local peer exists only after onJoinChannelSuccess, so a local frame before that is
        // logged but not reported.
        AgoraPeer self = getPeer(mLocalUserId);
        if (self != null) {
            self.setFirstVideoFrame(true);
            if (mObserver != null) {
                // The local first frame goes through the same onFirstFrameAvailable callback used
                // for remote first frames, under the converted local uid.
                String bjyRtcUid = Enums.convertAgoraUidToBJYUid(mLocalUserId);
                int sessType = Enums.UserIdToSessionIntegar(mLocalUserId);
                Log.d(TAG, "[callback] onFirstLocalVideoFrame, uid=" + bjyRtcUid + ", type=" + sessType);
                self.setHasFiredVideoAvailable(true);
                mObserver.onFirstFrameAvailable(bjyRtcUid, sessType);
            }
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        Log.i(TAG, "onFirstRemoteAudioFrame, agora_uid=" + uid + ", elapsed=" + elapsed);

        AgoraPeer peer = getPeer(uid);
        if (peer != null) {
            // The arrival flag is set before the subscription check, so it is recorded even when
            // no notification is sent.
            peer.setFirstAudioArrived(true);
            if (!peer.isSubscribed()) {
                Log.w(TAG, "Nobody subscribe the stream yet. Don't notify onRemoteAudioAvailable");
                return;
            }
            if (mObserver != null) {
                String bjyRtcUid = Enums.convertAgoraUidToBJYUid(uid);
                int sessType = Enums.UserIdToSessionIntegar(uid);
                Log.d(TAG, "[callback] onRemoteAudioAvailable, uid=" + bjyRtcUid + ", type=" + sessType);
                peer.setHasFiredAudioAvailable(true);
                mObserver.onRemoteAudioAvailable(bjyRtcUid, sessType);
            }
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Log.i(TAG, "onFirstRemoteVideoDecoded, agora_uid=" + uid + ", " + width + "x" + height + ", elapsed=" + elapsed);

        AgoraPeer peer = getPeer(uid);
        if (peer != null) {
            // Decoded flag and size are stored before the subscription check, so they are kept
            // even when the observer is not told.
            peer.setFirstVideoDecoded(true);
            peer.setVideoSize(width, height);
            if (!peer.isSubscribed()) {
                Log.w(TAG, "Nobody subscribe the stream yet. Don't notify onFirstRemoteVideoDecoded");
                return;
            }
            if (mObserver != null) {
                String bjyRtcUid = Enums.convertAgoraUidToBJYUid(uid);
                int sessType = Enums.UserIdToSessionIntegar(uid);
                Log.d(TAG, "[callback] onRemoteVideoAvailable, uid=" + bjyRtcUid + ", type=" + sessType);
                peer.setHasFiredVideoAvailable(true);
                mObserver.onRemoteVideoAvailable(bjyRtcUid, sessType);
            }
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        Log.i(TAG, "onFirstRemoteVideoFrame, agora_uid=" + uid + ", " + width + "x" + height + ", elapsed=" + elapsed);

        AgoraPeer peer = getPeer(uid);
        if (peer != null) {
            peer.setFirstVideoFrame(true);
            if (mObserver != null) {
                String bjyRtcUid = Enums.convertAgoraUidToBJYUid(uid);
                int sessType = Enums.UserIdToSessionIntegar(uid);
                // A first frame from a user whose session type is not 0 clears the shared
                // video-mute flag; for type 0 the flag stays as the last onUserMuteVideo left it.
                if (sessType != 0 && mUserMuteVideo) {
                    mUserMuteVideo = false;
                }
                Log.d(TAG, "[callback] 111onFirstRemoteVideoFrame, mUserMuteVideo=" + mUserMuteVideo + ", type=" + sessType + " uid: " + uid);
                peer.setHasFiredVideoAvailable(true);
                // Freeze checking for this uid is turned on with the current mute flags before the
                // observer hears of the first frame.
                mAgoraAdapter.EnableCheckFreezed(true, String.valueOf(uid), mUserMuteVideo, mUserMuteAudio);
                mObserver.onFirstFrameAvailable(bjyRtcUid, sessType);
            }
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.i(TAG, "onJoinChannelSuccess, channel=" + channel + ", agora_uid=" + uid + ", elapsed=" + elapsed);
        mLocalUserId = uid;
        // putIfAbsent keeps an existing local peer, and its flags, if join success is reported
        // again.
        mAllPeers.putIfAbsent(uid, new AgoraPeer(uid));
        Log.d(TAG, "[callback] onJoinRoomResult, uid=" + uid);
        // 0 marks a first join; onRejoinChannelSuccess reports 1 through the same callback.
        mObserver.onJoinRoomResult(0);
        // Needed after an earlier onLeaveChannel set the timers to null.
        if (mLocalStreamStatsTimer == null) {
            mLocalStreamStatsTimer = new Timer();
        }
        if (mRemoteStreamStatsTimer == null) {
            mRemoteStreamStatsTimer = new Timer();
        }

        // Runs on the Timer's own thread with no initial delay and then every 2000 ms, sending
        // whatever the stats callbacks last wrote into the shared object.
        mLocalStreamStatsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mObserver != null) {
                    mObserver.onLocalStreamStats(mLocalStreamStats);
                }

            }

        }, 0, 2000);

        mRemoteStreamStatsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Nothing is sent while no remote user has joined.
                if (mObserver == null || mRemoteStreamStatsMap.size() <= 0) {
                    return;
                }

                for (Map.Entry<Integer, BJYRtcEventObserver.RemoteStreamStats> item : mRemoteStreamStatsMap.entrySet()) {
                    // uid stays null until onRemoteAudioStats or onRemoteVideoStats fills it, so
                    // users who joined but have no stats yet are skipped.
                    if (item.getValue().uid != null) {
                        mObserver.onRemoteStreamStats(item.getValue().uid, item.getValue());
                    }
                }
            }
        }, 0, 2000);
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        Log.i(TAG, "onLeaveChannel");
        // Each timer is cancelled, purged and set to null so onJoinChannelSuccess builds a new
        // one; peers and remote stats are cleared, so the next channel starts empty.
        mLocalStreamStatsTimer.cancel();
        mLocalStreamStatsTimer.purge();
        mLocalStreamStatsTimer = null;
        mRemoteStreamStatsTimer.cancel();
        mRemoteStreamStatsTimer.purge();
        mRemoteStreamStatsTimer = null;
        mAllPeers.clear();
        mRemoteStreamStatsMap.clear();
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
        Log.v("BJYEngineEventHandler", "onLocalAudioStats" + "[" + mLocalUserId + "], audio_bitrate_send:" + stats.sentBitrate + ", send_samplerate:" + stats.sentSampleRate + ", send_channels:" + stats.numChannels);
        if (mLocalStreamStats != null) {
            // Only the audio bitrate comes from this callback; video fields come from
            // onLocalVideoStats and loss rates from onRtcStats.
            mLocalStreamStats.audioBitrateSent = stats.sentBitrate;
        }
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        Log.v("BJYEngineEventHandler", "onLocalVideoStats" + "[" + mLocalUserId + "], video_bitrate_send:" + stats.sentBitrate + ", video_fps_send:" + stats.sentFrameRate + ", video_bitrate_target:" + stats.targetBitrate + ", video_fps_target:" + stats.targetFrameRate + ", quality_ind:" + stats.qualityAdaptIndication);
        if (mLocalStreamStats != null) {
            mLocalStreamStats.width = stats.encodedFrameWidth;
            mLocalStreamStats.height = stats.encodedFrameHeight;
            mLocalStreamStats.fpsSent = stats.sentFrameRate;
            mLocalStreamStats.videoBitrateSent = stats.sentBitrate;
        }

        if (mAgoraAdapter != null) {
            // Passes the same shared object as onRtcStats, but with false as the second argument
            // instead of true.
            mAgoraAdapter.updateLocalStats(mLocalStreamStats, false);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        Log.i("BJYEngineEventHandler", "onNetworkQuality, uid=" + uid + ", txQuality=" + txQuality + ",rxQuality=" + rxQuality);
        if (mObserver != null) {
            // The local uid is replaced by 0 before conversion, so the observer sees the local
            // user under the converted form of 0.
            uid = (uid == mLocalUserId ? 0 : uid);
            mObserver.onNetworkQuality(Enums.convertAgoraUidToBJYUid(uid), txQuality, rxQuality);
        }
    }

    public void onRefreshRecordingServiceStatus(int status) {
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.i(TAG, "[callback] onRejoinChannelSuccess, channel=" + channel + ", agora_uid=" + uid + ", elapsed=" + elapsed);
        mObserver.onJoinRoomResult(1);
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        int uid = stats.uid;
        Log.v("BJYEngineEventHandler", "onRemoteAudioStats" + ", uid=" + uid + ", quality:" + stats.quality + ", jitter_buf_delay:" + stats.jitterBufferDelay + ", network_trans_delay:" + stats.networkTransportDelay + ", lost_rate:" + stats.audioLossRate);

        String bjyRtcUid = Enums.convertAgoraUidToBJYUid(uid);

        // Only entries created in onUserJoined are updated; the uid is rewritten on every report.
        BJYRtcEventObserver.RemoteStreamStats remoteStreamStats = mRemoteStreamStatsMap.get(uid);
        if (remoteStreamStats != null) {
            remoteStreamStats.uid = bjyRtcUid;
            remoteStreamStats.receivedAudioBitrate = stats.receivedBitrate;
            remoteStreamStats.receivedAudioLossRate = stats.audioLossRate;
        }
    }

    @Override
    public void onRemoteAudioTransportStats(int uid, int delay, int lost, int rxKBitRate) {
        // A fresh object is built on each call and not stored in the map; its uid is the raw Agora
        // uid as a string, not the converted id, and only the loss rate is set.
        BJYRtcEventObserver.RemoteStreamStats remoteStats = new BJYRtcEventObserver.RemoteStreamStats();
        String bjyRtcUid = String.valueOf(uid);
        remoteStats.uid = bjyRtcUid;
        remoteStats.receivedAudioLossRate = lost;
        if (mAgoraAdapter != null) {
            Log.i(TAG, "onRemoteAudioTransportStats, bjyUid=" + bjyRtcUid + ",uid=" + uid);
            mAgoraAdapter.updateRemoteStats(bjyRtcUid, remoteStats, true, false, true, false);
        }
    }

    /**
     * Only state 2 produces an observer warning; every other state is only logged.
     */
    public void onRemoteVideoStateChanged(int uid, int state) {
        Log.i(TAG, "onRemoteVideoStateChanged, agora_uid=" + uid + ", state=" + state);
        // state 2: remote video frozen
        if (state == 2 && mObserver != null) {
            BJYRtcEventObserver.WarningInfo warningInfo = new BJYRtcEventObserver.WarningInfo();
            // The warning carries the session type derived from the uid, the converted uid and the
            // REMOTE_VIDEO_FREEZED code.
            warningInfo.sessionType = Utility.convertFromSDKSessionType(Enums.getSessionTypeByUserId(uid));
            warningInfo.uid = Enums.convertAgoraUidToBJYUid(uid);
            warningInfo.code = BJYRtcCommon.WarningCode.REMOTE_VIDEO_FREEZED;
            mObserver.onWarning(warningInfo);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        int uid = stats.uid;
        Log.v("BJYEngineEventHandler", "onRemoteVideoStats" + ", uid=" + uid + ", resolution:" + stats.width + "x" + stats.height + ", received_bitrate:" + stats.receivedBitrate + ", decode_fps:" + stats.decoderOutputFrameRate + ", render_fps:" + stats.rendererOutputFrameRate + ", stream_type:" + stats.rxStreamType);
        Log.i(TAG, "onRemoteVideoStats, bjyUid=" + Enums.convertAgoraUidToBJYUid(uid) + ",uid=" + uid);
        BJYRtcEventObserver.RemoteStreamStats remoteStreamStats = mRemoteStreamStatsMap.get(uid);
        if (remoteStreamStats != null) {
            // The converted uid is stored here, as in onRemoteAudioStats, so the periodic report
            // sees the same id whichever stats callback ran last.
            remoteStreamStats.uid = Enums.convertAgoraUidToBJYUid(uid);
            remoteStreamStats.fps = stats.rendererOutputFrameRate;
            remoteStreamStats.width = stats.width;
            remoteStreamStats.height = stats.height;
            remoteStreamStats.receivedVideoBitrate = stats.receivedBitrate;
            remoteStreamStats.receivedVideoLostRate = stats.packetLossRate;
        }

        // Frozen time is compared with the value from the previous report, so the test fires when
        // more than 500 units of new frozen time piled up since then; e.g. last 1200, now 1800
        // gives 600 and counts as frozen. The previous total is kept per uid, so each remote
        // user is measured only against its own earlier report.
        Integer lastFrozenTime = mLastVideoFrozenTimes.get(uid);
        boolean freezed = (stats.totalFrozenTime - (lastFrozenTime == null ? 0 : lastFrozenTime)) > 500;

        if (mAgoraAdapter != null) {
            // The uid goes to the adapter as the raw Agora uid string, together with the freeze
            // result computed above.
            mAgoraAdapter.updateRemoteStats(String.valueOf(uid), remoteStreamStats, false, true, false, freezed);
        }

        // Stored after the comparison, so the next report measures only the frozen time that
        // builds up after this one.
        mLastVideoFrozenTimes.put(uid, stats.totalFrozenTime);
    }

    @Override
    public void onRequestToken() {
        Log.e(TAG, "##### onRequestToken #####");
        if (mObserver != null) {
            // The observer is told only when a token is requested; onTokenPrivilegeWillExpire just
            // logs.
            mObserver.onTokenExpired_Agora();
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        if (mLocalStreamStats != null) {
            // All loss rates come from channel-wide stats: the send loss rate is copied into the
            // upload, video-sent and audio-sent fields alike.
            mLocalStreamStats.downloadLossRate = stats.rxPacketLossRate;
            mLocalStreamStats.uploadLossRate = stats.txPacketLossRate;
            mLocalStreamStats.videoPacketsLostRateSent = stats.txPacketLossRate;
            mLocalStreamStats.audioPacketsLostRateSent = stats.txPacketLossRate;
        }
        if (mAgoraAdapter != null) {
            // true here versus false in onLocalVideoStats, with the same shared object.
            mAgoraAdapter.updateLocalStats(mLocalStreamStats, true);
        }
    }

    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
    }

    @Override
    public void onStreamMessageError(int uid, int streamId, int code, int missed, int cached) {
    }

    @Override
    public void onStreamPublished(String url, int error) {
        Log.i(TAG, "onStreamPublished, url=" + url + ", error=" + error);
    }

    @Override
    public void onStreamUnpublished(String url) {
        Log.i(TAG, "onStreamUnpublished, url=" + url);
    }

    @Override
    public void onTokenPrivilegeWillExpire(String token) {
        Log.i(TAG, "onTokenPrivilegeWillExpire, token=" + token);
    }

    @Override
    public void onUserEnableLocalVideo(int uid, boolean enabled) {
        Log.i(TAG, "onUserEnableLocalVideo， agora_uid=" + uid + ", enabled=" + enabled);
    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {
        Log.i(TAG, "onUserEnableVideo, agora_uid=" + uid + ", enabled=" + enabled);
        AgoraPeer peer = getPeer(uid);
        if (peer != null) {
            peer.setUserEnableVideo(enabled);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        Log.i(TAG, "onUserJoined_Agora, agora_uid=" + uid + ", type=" + Enums.getSessionTypeByUserId(uid) + ", elapsed=" + elapsed);

        // A uid already in the map is logged as a duplicate and gets no new peer, stats entry or
        // callbacks, but the decode buffer call below still runs for it.
        if (mAllPeers != null && !mAllPeers.containsKey(uid)) {
            AgoraPeer peer = new AgoraPeer(uid);
            mAllPeers.put(uid, peer);
            Log.i(TAG, "Current peers count:" + mAllPeers.size());

            // The stats entry starts with its session type only; its uid stays null, so the
            // periodic report skips it until a remote stats callback fills it.
            BJYRtcEventObserver.RemoteStreamStats remoteStreamStats = new BJYRtcEventObserver.RemoteStreamStats();
            remoteStreamStats.sessType = Utility.convertFromSDKSessionType(Enums.getSessionTypeByUserId(uid));
            mRemoteStreamStatsMap.put(uid, remoteStreamStats);

            if (mObserver != null) {
                mObserver.onUserJoined_Agora(String.valueOf(uid));
            }

            // The peer was created a few lines above, so this check always passes here; the flag
            // is set before notifying so the publish result is reported once per peer.
            if (!peer.hasFiredPublishResult()) {
                peer.setHasFiredPublishResult(true);
                if (mObserver != null) {
                    String uidString = Enums.convertAgoraUidToBJYUid(uid);
                    int sessType = Enums.UserIdToSessionIntegar(uid);
                    Log.d(TAG, "[callback] onPublishResult, uid=" + uidString + ", type=" + sessType);
                    mObserver.onPublishResult(sessType, uidString);
                }
            }
        } else {
            Log.w(TAG, "Found a exist user!!!!! uid=" + uid);
        }

        if (mAgoraAdapter != null) {
            mAgoraAdapter.addRemoteStreamDecodeBuffer(uid);
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        // The flag is written before and after the log call; enableCheck becomes false only when
        // this user mutes audio while the shared video flag is also set, e.g. muted true with
        // video muted gives false, muted false gives true.
        mUserMuteAudio = muted;
        int sessionType = Enums.UserIdToSessionIntegar(uid);
        boolean enableCheck = true;
        // Freeze checking is changed only for session type 0; other types just update the shared
        // flag.
        if (sessionType == 0) {
            Log.i(TAG, "onUserMuteAudio, agora_uid=" + uid + ", muted=" + muted + " check: " + (enableCheck = muted && mUserMuteVideo ? false : true));
            mAgoraAdapter.EnableCheckFreezed(enableCheck, String.valueOf(uid), mUserMuteVideo, mUserMuteAudio);
        }
        mUserMuteAudio = muted;
    }


    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        int sessionType = Enums.UserIdToSessionIntegar(uid);
        // Mirrors onUserMuteAudio: checking is turned off only when video is muted while the
        // shared audio flag is set, and only for session type 0.
        mUserMuteVideo = muted;
        boolean enableCheck = true;
        if (sessionType == 0) {
            Log.i(TAG, "onUserMuteVideo, agora_uid=" + uid + ",video muted=" + muted + " audio muted: " + mUserMuteAudio + " check: " + (enableCheck = muted && mUserMuteAudio ? false : true));
            mAgoraAdapter.EnableCheckFreezed(enableCheck, String.valueOf(uid), mUserMuteVideo, mUserMuteAudio);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Log.i(TAG, "onUserOffline_Agora, agora_uid=" + uid + ",reason=" + offlineReasonToString(reason));
        // Freeze checking stops and the adapter gets state 1 for this stream before the observer
        // sees the unpublish result; the peer and stats entry are then removed, the offline
        // callback follows, and the decode buffer is released last.
        mAgoraAdapter.EnableCheckFreezed(false, String.valueOf(uid), mUserMuteVideo, mUserMuteAudio);
        mAgoraAdapter.updateAGORemoteStream(String.valueOf(uid), 1);
        if (mObserver != null) {
            String uidString = Enums.convertAgoraUidToBJYUid(uid);
            int sessType = Enums.UserIdToSessionIntegar(uid);
            Log.d(TAG, "[callback] onUnpublishResult, uid=" + uidString + ", type=" + sessType);
            mObserver.onUnpublishResult(sessType, uidString);
        }
        mAllPeers.remove(uid);
        mRemoteStreamStatsMap.remove(uid);
        if (mObserver != null) {
            mObserver.onUserOffline_Agora(String.valueOf(uid), reason);
        }
        if (mAgoraAdapter != null) {
            mAgoraAdapter.removeRemoteStreamDecodeBuffer(uid);
        }
    }

    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
        // The size is stored only for a known peer, but the observer is notified even when the uid
        // has no peer.
        AgoraPeer peer = getPeer(uid);
        if (peer != null) {
            peer.setVideoSize(width, height);
        }

        if (mObserver != null) {
            // Width, height and rotation go to the observer unchanged, with the converted uid and
            // the session type.
            String bjyRtcUid = Enums.convertAgoraUidToBJYUid(uid);
            int sessType = Enums.UserIdToSessionIntegar(uid);
            Log.d(TAG, "[callback] onFrameResolutionChanged, agora_uid:" + uid + ", bjyUid=" + bjyRtcUid + ", type=" + sessType);
            mObserver.onFrameResolutionChanged(width, height, rotation, sessType, bjyRtcUid);
        }
    }

    @Override
    public void onVideoStopped() {
        Log.i(TAG, "onVideoStopped");
    }

    @Override
    public void onWarning(int warn) {
        Log.v(TAG, "onWarning, warn=" + warn);
    }

    @Override
    public void onApiCallExecuted(int error, String api, String result) {
    }

    @Override
    public void onLastmileProbeResult(LastmileProbeResult result) {
    }

    @Override
    public void onLastmileQuality(int quality) {
    }
};
