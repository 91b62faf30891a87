/*
 * Turns callbacks from the underlying RTC SDK into calls on a BJY event observer and on the owning
 * adapter. A concurrent map keyed by the SDK's integer uid holds one peer per remote user,
 * recording whether its audio and video are attached and whether a publish result has already been
 * reported. Join, availability and leave callbacks create, update or remove those entries, and the
 * statistics callback reads them. setLocalUserId must run before the first local frame callbacks,
 * which use the local peer without a null check, and setRtcEngineObserver supplies the observer
 * that most reporting goes to.
 */
package com.baijiayun.bjyrtcengine.EventHandler;

import android.util.Log;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.BRTCAdapter;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BRTCPeer;
import com.baijiayun.bjyrtcsdk.Common.Enums;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.jaltavia.sdk.BRTCEventHandler;
import org.jaltavia.sdk.UserOfflineReason;
import org.jaltavia.sdk.model.output.JoinInfo;
import org.jaltavia.sdk.model.output.StatsReport2;
import org.jaltavia.sdk.model.output.VolumeInfo;

public class BRTCSdkEventHandler extends BRTCEventHandler {
    private static final String TAG = "bjyrtc-BRTCEventHandler";
    private BJYRtcEventObserver mRtcEventObserver = null;
    private BRTCAdapter mBRTCAdapter = null;
    /**
     * Used only for its once-only publish flag; each setLocalUserId call replaces it with a fresh
     * peer, which clears that flag.
     */
    private BRTCPeer mLocalUserPeer;
    /**
     * Keys are raw SDK uids, not converted BJY ids; entries are created on demand by joins and by
     * audio or video availability, and all of them are dropped on leaving the room.
     */
    private ConcurrentHashMap<Integer, BRTCPeer> mAllPeers = new ConcurrentHashMap<>();

    public BRTCSdkEventHandler(BRTCAdapter adapter) {
        mBRTCAdapter = adapter;
    }

    @Override
    public void firstRemoteAudioFrameDecoded(int uid) {
        super.firstRemoteAudioFrameDecoded(uid);
    }

    @Override
    public void firstRemoteVideoFrameDecoded(int uid, int width, int height) {
        super.firstRemoteVideoFrameDecoded(uid, width, height);
    }

    @Override
    public void onConnectionChangedToState(int errorCode) {
        super.onConnectionChangedToState(errorCode);
    }

    @Override
    public void onError(int errorCode) {
        super.onError(errorCode);
        Log.i(TAG, "onError: " + errorCode);
    }

    @Override
    public void onEvicted(String s, int reason) {
        super.onEvicted(s, reason);
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid) {
        super.onFirstRemoteAudioFrame(uid);
    }

    @Override
    public void onFirstVideoFrameRendered(int uid, int width, int height) {
        super.onFirstVideoFrameRendered(uid, width, height);
        // The session type is derived from the raw uid and is reported together with the converted
        // id.
        int value = Enums.UserIdToSessionIntegar(uid);
        String userId = Enums.convertBRTCUidToBJYUid(uid);
        if (mBRTCAdapter != null) {
            // Freeze checking is keyed by the converted BJY id, the same id used when it is
            // disabled in onUserVideoAvailable.
            mBRTCAdapter.EnableCheckFreezed(true, userId);
        }
        mRtcEventObserver.onFirstFrameAvailable(userId, value);
    }

    @Override
    public void onJoinedRoom(String roomId, int uid, JoinInfo joinInfo) {
        if (mRtcEventObserver != null) {
            Log.i(TAG, "roomId: " + roomId);
            // Always reports 0; neither uid nor joinInfo is consulted.
            mRtcEventObserver.onJoinRoomResult(0);
        }
    }

    @Override
    public void onLeaveRoom(UserOfflineReason reason) {
        if (mAllPeers != null) {
            // Dropping every entry also drops the publish flags, so users seen again after a
            // rejoin get their publish results reported anew.
            mAllPeers.clear();
        }
    }

    @Override
    public void onRoomClosed(String roomId) {
        super.onRoomClosed(roomId);
    }

    @Override
    public void onSendFirstLocalAudioFrame(int elapsed) {
        Log.d(TAG, "onSendFirstLocalAudioFrame Success!");
        // The first local audio frame and the first local video frame share one flag, so whichever
        // arrives first reports a single camera-master publish and the other is suppressed.
        if (mRtcEventObserver != null && !mLocalUserPeer.hasFiredPublishResult()) {

            mLocalUserPeer.setHasFiredPublishResult(true);
            // The id reported is the integer parsed in setLocalUserId turned back into text, so a
            // local id of "007" is reported as "7".
            mRtcEventObserver.onPublishResult(Enums.SessionTypeToInteger(Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER), String.valueOf(mLocalUserPeer.getUid()));
        }
    }

    @Override
    public void onSendFirstLocalVideoFrame(int errorCode) {
        Log.d(TAG, "onSendFirstLocalVideoFrame:Code is [" + errorCode + "]");
        if (mRtcEventObserver != null && !mLocalUserPeer.hasFiredPublishResult()) {
            mLocalUserPeer.setHasFiredPublishResult(true);
            mRtcEventObserver.onPublishResult(Enums.SessionTypeToInteger(Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER), String.valueOf(mLocalUserPeer.getUid()));
        }

    }

    @Override
    public void onStatistics(StatsReport2 stats) {
        ArrayList<StatsReport2.LocalStreamStats> localList = stats.localStreams;
        for (StatsReport2.RemoteStreamStats remoteStream : stats.remoteStreams) {
            String userId = remoteStream.userId;
            // Integer.valueOf throws NumberFormatException on a non-numeric id; a uid with no
            // entry yet gives a null peer, and its stats still reach the observer but skip the
            // adapter.
            BRTCPeer peer = mAllPeers.get(Integer.valueOf(userId));
            BJYRtcEventObserver.RemoteStreamStats bjyStats = new BJYRtcEventObserver.RemoteStreamStats();
            bjyStats.uid = userId;
            bjyStats.fps = remoteStream.frameRate;
            bjyStats.height = remoteStream.height;
            bjyStats.receivedVideoBitrate = remoteStream.videoBitrate;
            bjyStats.receivedAudioBitrate = remoteStream.audioBitrate;
            bjyStats.width = remoteStream.width;
            // Every remote stream is labelled camera master, whatever session type its uid would
            // map to.
            bjyStats.sessType = BJYRtcCommon.BJYSessionType.BJY_SESSION_CAMERA_MASTER;
            bjyStats.receivedVideoLostRate = remoteStream.finalLoss;
            if (mRtcEventObserver != null) {
                mRtcEventObserver.onRemoteStreamStats(userId, bjyStats);
            }
            if (mBRTCAdapter != null && peer != null) {
                mBRTCAdapter.pushRemoteStreamStats(userId, bjyStats, peer.isVideoAttach(), peer.isAudioAttach());
            }
        }
        for (StatsReport2.LocalStreamStats sendingS : localList) {
            BJYRtcEventObserver.LocalStreamStats stat = new BJYRtcEventObserver.LocalStreamStats();
            stat.audioBitrateSent = sendingS.audioBitrate;
            stat.videoBitrateSent = sendingS.videoBitrate;
            stat.fpsSent = sendingS.frameRate;
            stat.width = sendingS.width;
            stat.height = sendingS.height;
            stat.sessionType = BJYRtcCommon.BJYSessionType.BJY_SESSION_CAMERA_MASTER;
            // Loss figures are report-wide, so each local stream entry gets the same values, and
            // upLoss fills both the video loss and the upload loss fields.
            stat.videoPacketsLostRateSent = stats.upLoss;
            stat.uploadLossRate = stats.upLoss;
            stat.downloadLossRate = stats.downLoss;
            if (mBRTCAdapter != null) {
                mBRTCAdapter.pushLocalStreamStats(stat);
            }
            if (mRtcEventObserver != null) {
                mRtcEventObserver.onLocalStreamStats(stat);
            }
        }
    }

    @Override
    public void onTokenExpire(String roomId) {
        super.onTokenExpire(roomId);
    }

    @Override
    public void onTokenPrivilegeWillExpire(String roomId, int seconds) {
        super.onTokenPrivilegeWillExpire(roomId, seconds);
        Log.d(TAG, "房间 " + roomId + " 的token还有 " + seconds + " 秒到期");
    }

    @Override
    public void onUserAudioAvailable(int uid, boolean available) {
        BRTCPeer peer;
        // Get-or-create: an audio-only user gets a peer entry here without any publish being
        // reported.
        if (mAllPeers.containsKey(uid)) {
            peer = mAllPeers.get(uid);
        } else {
            peer = new BRTCPeer(uid);
            mAllPeers.put(uid, peer);
        }
        if (peer != null) {
            peer.setAudioAttach(available);
        }
    }

    @Override
    public void onUserJoined(String roomId, int uid) {
        super.onUserJoined(roomId, uid);
        Log.i(TAG, "onUserJoined: " + roomId);
        if (mAllPeers != null) {
            // Only the first join for a uid creates an entry and reports a publish; a repeated
            // join for a uid already in the map does nothing.
            if (!mAllPeers.containsKey(uid)) {
                BRTCPeer peer = new BRTCPeer(uid);
                mAllPeers.put(uid, peer);
                Log.i(TAG, "Current peers count:" + mAllPeers.size());
                if (mRtcEventObserver != null) {
                    String userId = Enums.convertBRTCUidToBJYUid(uid);
                    int type = Enums.UserIdToSessionIntegar(uid);
                    Log.d(TAG, "[callback] onPublishResult, uid=" + userId + ", type=" + type);
                    mRtcEventObserver.onPublishResult(type, userId);
                }
            }
        }
    }

    @Override
    public void onUserLeave(String roomId, int uid, UserOfflineReason reason) {
        String userId = Enums.convertBRTCUidToBJYUid(uid);
        int type = Enums.UserIdToSessionIntegar(uid);
        // Only session type 0 is removed and reported here; users of other types keep their
        // entries until availability or leaving the room clears them.
        if (mRtcEventObserver != null && type == 0) {
            mAllPeers.remove(Integer.valueOf(uid));
            mRtcEventObserver.onUnpublishResult(type, userId);
        }
    }

    @Override
    public void onUserSubStreamAvailable(int uid, boolean available) {
        super.onUserSubStreamAvailable(uid, available);
    }

    @Override
    public void onUserVideoAvailable(int uid, boolean available) {
        // The session type and the BJY id both come from the raw uid; the map itself is keyed by
        // that raw uid.
        int sessionType = Enums.UserIdToSessionIntegar(uid);
        String userId = Enums.convertBRTCUidToBJYUid(uid);
        BRTCPeer peer;
        // Same get-or-create as for audio, so the flag check below always has a peer to work with.
        if (mAllPeers.containsKey(uid)) {
            peer = mAllPeers.get(uid);
        } else {
            peer = new BRTCPeer(uid);
            mAllPeers.put(uid, peer);
        }
        if (peer != null) {
            peer.setVideoAttach(available);
        }
        Log.d(TAG, "Current peers count is :[" + mAllPeers.size() + "]");
        if (!available && mBRTCAdapter != null) {
            // Freeze checking stops when video goes away and starts again only when
            // onFirstVideoFrameRendered sees a new frame.
            mBRTCAdapter.EnableCheckFreezed(available, userId);
        }
        Log.d(TAG, "onUserVideoAvailable: The userId is:[" + userId + "] Session Type is : [" + sessionType + "] isPublish :[" + available + "]");
        if (mRtcEventObserver != null) {
            // Publish is reported once per peer entry: because unavailability removes or replaces
            // the entry, a user whose video goes off and back on is reported again.
            if (available && !peer.hasFiredPublishResult()) {
                Log.d(TAG, "[callback] onPublishResult : The userId is:[" + userId + "] Session Type is : [" + sessionType);
                peer.setHasFiredPublishResult(true);
                mRtcEventObserver.onPublishResult(sessionType, userId);
                // This callback gets the raw uid as text, while onPublishResult just above gets
                // the converted BJY id.
                mRtcEventObserver.onRemoteVideoAvailable(String.valueOf(uid), sessionType);
            } else if (!available) {
                mAllPeers.remove(Integer.valueOf(uid));
                // session type 0 keeps a fresh peer entry instead of reporting an unpublish
                if (sessionType != 0) {
                    Log.d(TAG, "[callback] onUnPublishResult : The userId is:[" + userId + "] Session Type is : [" + sessionType);
                    mRtcEventObserver.onUnpublishResult(sessionType, userId);
                } else {
                    mAllPeers.put(uid, new BRTCPeer(uid));
                }
            }
        }
    }

    @Override
    public void onUserVoiceVolume(ArrayList<VolumeInfo> volumeInfos, int totalVolume) {
        super.onUserVoiceVolume(volumeInfos, totalVolume);
    }

    public void setLocalUserId(String uid) {
        // Integer.valueOf throws NumberFormatException if the id is not numeric, leaving the
        // previous local peer in place.
        mLocalUserPeer = new BRTCPeer(Integer.valueOf(uid));
    }

    public void setRtcEngineObserver(BJYRtcEventObserver observer) {
        // Until this is set, callbacks that check the observer report nothing, and
        // onFirstVideoFrameRendered calls it with no check at all.
        mRtcEventObserver = observer;
    }
}
