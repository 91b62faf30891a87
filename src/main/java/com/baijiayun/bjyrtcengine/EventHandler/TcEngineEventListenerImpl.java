/*
 * Turns Tencent TRTC callbacks into BJYRtcEventObserver events and passes stream statistics and
 * freeze-check toggles to TcAdapter. mAllPeers maps each numeric Tencent user id to a TencentPeer.
 * The peer records whether audio and video are attached, and once-only flags that stop publish and
 * first-frame events from being reported twice. Those flags are shared by TRTC callbacks such as
 * onUserVideoAvailable and onFirstVideoFrame and by adapter-driven methods such as unsubscribed
 * and onRemoteVideoAvailable. setLocalUserId must run before any local first-frame callback or
 * onPublishResult arrives while an observer is set, since those dereference mLocalUserPeer.
 */
package com.baijiayun.bjyrtcengine.EventHandler;

import android.os.Bundle;
import android.util.Log;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.TencentPeer;
import com.baijiayun.bjyrtcengine.TcAdapter;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TcEngineEventListenerImpl extends TRTCCloudListener {

    /**
     * Receives remote and local stats and freeze-check toggles; every use is null-checked, so a
     * null adapter only skips those pushes.
     */
    private TcAdapter mTcAdateper;
    /**
     * When null, no events reach the application, although some peer bookkeeping still runs.
     */
    private BJYRtcEventObserver mObserver;
    /**
     * Peers are created by the video and audio availability callbacks, replaced with fresh ones in
     * unsubscribed, removed on unpublish or leave, and all dropped in onExitRoom.
     */
    private Map<Integer, TencentPeer> mAllPeers = new HashMap<>();
    private String TAG = "TcAdapterListener";
    /**
     * Stays null until setLocalUserId; it carries the once-only publish flag for the local stream.
     */
    private TencentPeer mLocalUserPeer;

    public TcEngineEventListenerImpl(TcAdapter adapter) {
        mTcAdateper = adapter;
    }

    public void setEngineObserver(BJYRtcEventObserver mEventObserver) {
        this.mObserver = mEventObserver;
    }

    public void setTcAdapter(TcAdapter adapter) {
        this.mTcAdateper = adapter;
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // Only errMsg is logged; the error code is neither logged nor forwarded to the observer.
        Log.d(TAG,"onError: status code is "+errMsg);
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

    }
    @Override
    public void onEnterRoom(long result) {
        Log.d(TAG, "onEnterRoomResult: status code is " + result);
        if (mObserver != null) {
            // A negative result is an error code and is passed on; otherwise success (0) is reported.
            mObserver.onJoinRoomResult(result < 0 ? (int) result : 0);
        }
    }
    @Override
    public void onExitRoom(int reason) {
        Log.d(TAG, "onExitRoomResult: status code is " + reason);
        // Only remote peers are cleared; mLocalUserPeer keeps its fired flag, so a later local
        // publish result is not reported again unless setLocalUserId replaces it.
        if (null != mAllPeers)
            mAllPeers.clear();
    }

    @Override
    public void onStatistics(TRTCStatistics statistics) {
        // Every remote entry is reported to the observer, even if its user has no peer yet; only
        // the adapter push below needs a known peer.
        for (TRTCStatistics.TRTCRemoteStatistics trtcRemoteStatistics : statistics.remoteArray) {
            if (this.mObserver != null) {
                String key = trtcRemoteStatistics.userId;
                // Statistics user ids are expected to be numeric; non-numeric internal users are
                // skipped. Peer may be null for users not yet seen in an
                // availability callback.
                TencentPeer peer;
                try {
                    peer = mAllPeers.get(Integer.valueOf(key));
                } catch (NumberFormatException e) {
                    continue;
                }
                BJYRtcEventObserver.RemoteStreamStats receive = new BJYRtcEventObserver.RemoteStreamStats();
                receive.fps = trtcRemoteStatistics.frameRate;
                receive.height = trtcRemoteStatistics.height;
                receive.receivedVideoBitrate = trtcRemoteStatistics.videoBitrate;
                receive.receivedAudioBitrate = trtcRemoteStatistics.audioBitrate;
                receive.width = trtcRemoteStatistics.width;
                receive.uid = key;
                // The session type is fixed to camera master for every remote entry.
                receive.sessType = BJYRtcCommon.BJYSessionType.BJY_SESSION_CAMERA_MASTER;
                receive.receivedVideoLostRate = trtcRemoteStatistics.finalLoss;
                if (mObserver != null) {
                    mObserver.onRemoteStreamStats(key, receive);
                }
                // The adapter push needs the peer because it also passes the peer's current video
                // and audio attach flags.
                if (null != mTcAdateper && peer != null) {
                    mTcAdateper.pushRemoteStreamStats(key, receive, peer.isVideoAttach(), peer.isAudioAttach());

                    // A true result is handled as a resolution change and reported with the third
                    // argument fixed at 0.
                    if (mTcAdateper.updateRemoteStreamDimension(key, receive.width,  receive.height)) {
                        if (mObserver != null) {
                            LogUtil.i(TAG, "Video resolution changed, uid="+ receive.uid + ", new size:" +  receive.width + "x" +  receive.height);
                            mObserver.onFrameResolutionChanged(
                                    receive.width, receive.height,
                                    0,
                                    Enums.SessionTypeToInteger(Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER),
                                    receive.uid);
                        }
                    }

                }
            }
        }
        for (TRTCStatistics.TRTCLocalStatistics trtcLocalStatistics : statistics.localArray) {
            if (this.mObserver != null) {
                BJYRtcEventObserver.LocalStreamStats local = new BJYRtcEventObserver.LocalStreamStats();
                local.audioBitrateSent = trtcLocalStatistics.audioBitrate;
                local.videoBitrateSent = trtcLocalStatistics.videoBitrate;
                local.fpsSent = trtcLocalStatistics.frameRate;
                local.width = trtcLocalStatistics.width;
                local.height = trtcLocalStatistics.height;
                local.sessionType = BJYRtcCommon.BJYSessionType.BJY_SESSION_CAMERA_MASTER;
                // Overall uplink loss fills both the video packet loss and upload loss fields;
                // downlink loss also comes from the overall statistics, not from the per-stream
                // entry.
                local.videoPacketsLostRateSent = statistics.upLoss;
                local.uploadLossRate = statistics.upLoss;
                local.downloadLossRate = statistics.downLoss;
                // Stats reach the adapter before the observer sees them.
                if (null != mTcAdateper) {
                    mTcAdateper.pushLoaclStreamStats(local);
                }

                if (mObserver != null) {
                    mObserver.onLocalStreamStats(local);
                }
            }
        }
    }

    @Override
    public void onSendFirstLocalVideoFrame(int streamType) {
        Log.d(TAG, "onSendFirstLocalVideoFrame:Code is [" + streamType +"]");
        if (mObserver != null) {
            // First video and first audio frame share one flag, so whichever arrives first reports
            // the publish result and the other does nothing.
            if (!mLocalUserPeer.hasFiredPublishResult()) {
                mLocalUserPeer.setHasFiredPublishResult(true);
                mObserver.onPublishResult(Enums.SessionTypeToInteger(Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER), String.valueOf(mLocalUserPeer.getUid()));
            }
        }
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
        Log.d(TAG, "onSendFirstLocalAudioFrame Success!");
        if (mObserver != null) {
            if (!mLocalUserPeer.hasFiredPublishResult()) {
                mLocalUserPeer.setHasFiredPublishResult(true);
                mObserver.onPublishResult(Enums.SessionTypeToInteger(Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER),
                        String.valueOf(mLocalUserPeer.getUid()));
            }

        }
    }
    @Override
    public void onUserEnter(String userId) {
    }
    @Override
    public void onUserExit(String userId, int reason) {
    }
    @Override
    public void onUserVideoAvailable(String userId, boolean available) {

        // userId must be numeric; parseInt throws NumberFormatException otherwise.
        int tencentUserId = Integer.parseInt(userId);
        TencentPeer peer = null;
        if (mAllPeers == null && mAllPeers.containsKey(tencentUserId)) {
            Log.d(TAG, "onUserVideoAvailable: User:[" + userId + "] has already exist!! or TXListener is null");
            return;
        } else if (mAllPeers.containsKey(tencentUserId)) {
            //该用户已经存在，直接更新已有的值即可。
            peer = mAllPeers.get(tencentUserId);
        } else {
            // A user first seen here gets a fresh peer whose flags are all false.
            peer = new TencentPeer(tencentUserId);
            mAllPeers.put(tencentUserId, peer);
        }

        if (null != peer) {
            peer.setVideoAttach(available);
        }
        Log.d(TAG, "Current peers count is :[" + mAllPeers.size() + "]");
        // Both the BJY uid and the session type are derived from the numeric Tencent id by the
        // Enums helpers.
        String liveuid = Enums.convertTencentUidToBJYUid(tencentUserId);
        int sessionType = Enums.UserIdToSessionIntegar(tencentUserId);
        // Turning video off disables the freeze check for this user; onFirstVideoFrame turns it
        // back on.
        if (!available) {
            if (null != mTcAdateper) {
                mTcAdateper.EnableCheckFreezed(available, userId);
            }
        }

        Log.d(TAG, "onUserVideoAvailable: The userId is:[" + liveuid +"] Session Type is : [" + sessionType + "] isPublish :[" + available + "]");
        if (mObserver != null) {
            // The publish result is reported at most once per peer object, and it is reported
            // again only after the peer is removed or replaced.
            if (available && !peer.hasFiredPublishResult()) {
                Log.d(TAG, "[callback] onPublishResult : The userId is:[" + liveuid +"] Session Type is : [" + sessionType);
                peer.setHasFiredPublishResult(true);
                mObserver.onPublishResult(sessionType, liveuid);
            }else if (!available) {

                // Removal only happens when an observer is set. For session type 0 no unpublish is
                // reported here; a fresh peer replaces the old one, so the user stays tracked with
                // its flags reset. Its unpublish comes from onRemoteUserLeaveRoom instead.
                mAllPeers.remove(Integer.valueOf(tencentUserId));
                if (sessionType != 0) {
                    Log.d(TAG, "[callback] onUnPublishResult : The userId is:[" + liveuid +"] Session Type is : [" + sessionType);
                    mObserver.onUnpublishResult(sessionType, liveuid);
                } else {
                    mAllPeers.put(tencentUserId, new TencentPeer(tencentUserId));
                }

            }
        }
    }
    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        Log.d(TAG, "onUserSubStreamAvailable : The uid is ["+userId+"] publish or unpub " + available);

    }
    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        //判断该用户是否存在，如果存在直接更新，如果不存在则添加。

        int tencentUserId = Integer.parseInt(userId);
        TencentPeer peer = null;
        // Audio availability only updates the attach flag, creating the peer if needed; it sends
        // no event to the observer.
        if (mAllPeers.containsKey(tencentUserId)) {
            //该用户已经存在，直接更新已有的值即可。
            peer = mAllPeers.get(tencentUserId);
        } else {
            peer = new TencentPeer(tencentUserId);
            mAllPeers.put(tencentUserId, peer);
        }

        if (null != peer) {
            peer.setAudioAttach(available);
        }
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        Log.d(TAG, "[call back] onFirstVideoFrame: userId == ["+userId+"]streamType == ["+streamType+"]");
        //当第一帧首屏的时候，抛出onFirstFrameAvailable
        if (userId == null) {
            return;
        }
        int userid = Integer.valueOf(userId);
        String uid = Enums.convertTencentUidToBJYUid(userid);
        int sessionType = Enums.UserIdToSessionIntegar(userid);
        // A first frame is reported only for users already in mAllPeers. Setting the flag stops
        // onRemoteVideoAvailable from reporting it a second time.
        TencentPeer peer = mAllPeers.get(Integer.valueOf(userid));
        if (mObserver != null && peer != null) {
            peer.setmHasFiredFirstVideoFrame(true);
            mObserver.onFirstFrameAvailable(uid, sessionType);
            if (null != mTcAdateper) {
                mTcAdateper.EnableCheckFreezed(true, userId);
            }
        }
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        Log.d(TAG,"onRemoteUserEnterRoom "+ userId);
    }

    @Override
    public void onFirstAudioFrame(String userId) {

    }
    @Override
    public void onRemoteUserLeaveRoom(String remoteUid, int reason) {
        Log.d(TAG, "onRemoteUserLeaveRoom : uid is [" + remoteUid + "]  var2: " + reason);
        //防止内部流退出。

        if (remoteUid.contains("record")) {
            return;
        }
        int userId = Integer.valueOf(remoteUid);
        String uid = Enums.convertTencentUidToBJYUid(userId);
        int sessionType = Enums.UserIdToSessionIntegar(userId);
        // On leave, only session type 0 users are removed and reported; other session types are
        // unpublished through onUserVideoAvailable(false).
        if (null != mObserver && sessionType == 0) {
            mAllPeers.remove(Integer.valueOf(userId));
            mObserver.onUnpublishResult(sessionType, uid);
        }
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {

    }

    public void onPublishResult(int sessionType, String uid) {
        // Uses the same once-only flag as the local first-frame callbacks, so only one of these
        // paths reports the publish result.
        if (mObserver != null && !mLocalUserPeer.hasFiredPublishResult()) {
            mLocalUserPeer.setHasFiredPublishResult(true);
            mObserver.onPublishResult(sessionType,uid);
        }
    }

    public void onSubscribedResult(int sessionType, String uid) {
        Log.d(TAG, "onSubscribeResult : sType is [" + sessionType + "] uid is [" + uid + "]");
        if (mObserver != null) {
            // The third argument is always null here.
            mObserver.onSubscribeResult(sessionType, uid, null);
        }
    }

    public void onUnpublishReslut(int sessionType, String uid) {
        Log.d(TAG, "onUnpublishReslut: uid = [" + uid + "] sType = [" + sessionType);
        if (mObserver != null) {

            mObserver.onUnpublishResult(sessionType, uid);
        }
    }

    public void unsubscribed(int sessionType, String uid) {
        Log.d(TAG, "onUnsubscribeResult: uid = [" + uid + "] sType = [" + sessionType);
        // The BJY uid and session type are mapped back to the numeric Tencent id. The fresh peer
        // clears the attach and fired flags, so a later publish or first frame for this user is
        // reported again.
        Integer tencentUId = Integer.valueOf(Enums.convertToTencentUid(uid, sessionType));
        //重置该用户的状态。
        mAllPeers.put(tencentUId, new TencentPeer(tencentUId));

        if (null != mObserver) {
            mObserver.onUnsubscribeResult(sessionType, uid);
        }
    }

    public void onPublishFreeze(BJYRtcCommon.BJYEngineType engineType, String uid, boolean freeze) {
        if (mObserver != null) {
            mObserver.onPublishFreeze(engineType, uid, freeze);
        }
    }

    public void onRtcLag(String uid) {
        if (mObserver != null) {
            mObserver.onRtcLag(uid);
        }
    }
    public void onRemoteVideoAvailable(String publishUid, int sessionType) {
        Log.d(TAG, "onRemoteVideoAvailable , uid:[" + publishUid +"], sType :[" + sessionType + "]");
        // If the conversion fails, the error is logged and the method returns without notifying
        // the observer.
        int tencentUid = 0;
        try {
             tencentUid = Integer.valueOf(Enums.convertToTencentUid(publishUid, sessionType));
        } catch (Exception e) {
             Log.d(TAG, "uid convert error!!!");
             e.printStackTrace();
            return;
        }
        if (mObserver != null ) {
            mObserver.onRemoteVideoAvailable(publishUid,sessionType);
            if (mAllPeers.containsKey(tencentUid)) {
                TencentPeer peer = mAllPeers.get(tencentUid);
                // The first frame is reported at most once per peer across this method and
                // onFirstVideoFrame; users missing from mAllPeers get no first-frame event here.
                if (peer != null && !peer.hasFiredFirstVideoFrame()) {
                    peer.setmHasFiredFirstVideoFrame(true);
                    mObserver.onFirstFrameAvailable(publishUid,sessionType);
                }
            }
        }
    }

    public void setLocalUserId(String uid) {
        // uid must be numeric. Calling this again replaces the local peer and resets its publish
        // flag.
        mLocalUserPeer = new TencentPeer(Integer.valueOf(uid));
    }
}
