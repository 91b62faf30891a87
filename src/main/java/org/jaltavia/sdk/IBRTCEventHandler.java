/*
 * Callbacks an engine delivers to the application about a room. They cover its own joining,
 * leaving, eviction and closing, connection state and errors. They cover other users arriving and
 * leaving, and whether each user's audio, video and sub-stream is available. They also report
 * first frames sent, decoded or rendered, screen capture state, token expiry, periodic statistics
 * and voice volumes.
 */
package org.jaltavia.sdk;

import java.util.ArrayList;

import org.jaltavia.sdk.model.output.JoinInfo;
import org.jaltavia.sdk.model.output.StatsReport2;
import org.jaltavia.sdk.model.output.VolumeInfo;

/**
 * The events of a BRTC room: joining and leaving, users and their streams,
 * first frames, statistics and errors.
 */
public interface IBRTCEventHandler {
    void firstRemoteAudioFrameDecoded(int uid);

    void firstRemoteVideoFrameDecoded(int uid, int width, int height);

    void onConnectionChangedToState(int state);

    void onError(int code);

    void onEvicted(String roomId, int reason);

    void onFirstRemoteAudioFrame(int uid);

    void onFirstVideoFrameRendered(int uid, int width, int height);

    void onJoinedRoom(String roomId, int uid, JoinInfo joinInfo);

    /**
     * The same UserOfflineReason values serve both the local user's leaving here and another
     * user's leaving in onUserLeave.
     */
    void onLeaveRoom(UserOfflineReason reason);

    void onRoomClosed(String roomId);

    void onScreenCapturePaused();

    void onScreenCaptureResumed();

    void onScreenCaptureStarted();

    void onScreenCaptureStopped(int reason);

    void onSendFirstLocalAudioFrame(int elapsed);

    void onSendFirstLocalVideoFrame(int elapsed);

    void onStatistics(StatsReport2 stats);

    void onTokenExpire(String roomId);

    void onTokenPrivilegeWillExpire(String roomId, int seconds);

    void onUserAudioAvailable(int uid, boolean available);

    void onUserJoined(String roomId, int uid);

    void onUserLeave(String roomId, int uid, UserOfflineReason reason);

    void onUserSubStreamAvailable(int uid, boolean available);

    void onUserVideoAvailable(int uid, boolean available);

    void onUserVoiceVolume(ArrayList<VolumeInfo> volumes, int totalVolume);
}
