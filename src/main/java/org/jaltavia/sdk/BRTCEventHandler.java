/*
 * Subclasses are what get passed to BRTCEngine.setEventHandler, since this class is abstract. A
 * subclass overrides only the callbacks it reacts to. The rest stay silent, so adding a new room
 * or stream event here leaves existing subclasses working. Events identify a remote user by uid
 * and a room by its roomId string. Leave events carry a UserOfflineReason.
 */
package org.jaltavia.sdk;

import java.util.ArrayList;

import org.jaltavia.sdk.model.output.JoinInfo;
import org.jaltavia.sdk.model.output.StatsReport2;
import org.jaltavia.sdk.model.output.VolumeInfo;

/**
 * An IBRTCEventHandler with every event ignored; handlers override the ones they need.
 */
public abstract class BRTCEventHandler implements IBRTCEventHandler {
    @Override
    public void firstRemoteAudioFrameDecoded(int uid) {
    }

    @Override
    public void firstRemoteVideoFrameDecoded(int uid, int width, int height) {
    }

    @Override
    public void onConnectionChangedToState(int state) {
    }

    @Override
    public void onError(int code) {
    }

    @Override
    public void onEvicted(String roomId, int reason) {
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid) {
    }

    @Override
    public void onFirstVideoFrameRendered(int uid, int width, int height) {
    }

    @Override
    public void onJoinedRoom(String roomId, int uid, JoinInfo joinInfo) {
    }

    @Override
    public void onLeaveRoom(UserOfflineReason reason) {
    }

    @Override
    public void onRoomClosed(String roomId) {
    }

    @Override
    public void onScreenCapturePaused() {
    }

    @Override
    public void onScreenCaptureResumed() {
    }

    @Override
    public void onScreenCaptureStarted() {
    }

    @Override
    public void onScreenCaptureStopped(int reason) {
    }

    @Override
    public void onSendFirstLocalAudioFrame(int elapsed) {
    }

    @Override
    public void onSendFirstLocalVideoFrame(int elapsed) {
    }

    @Override
    public void onStatistics(StatsReport2 stats) {
    }

    @Override
    public void onTokenExpire(String roomId) {
    }

    @Override
    public void onTokenPrivilegeWillExpire(String roomId, int seconds) {
    }

    @Override
    public void onUserAudioAvailable(int uid, boolean available) {
    }

    @Override
    public void onUserJoined(String roomId, int uid) {
    }

    @Override
    public void onUserLeave(String roomId, int uid, UserOfflineReason reason) {
    }

    @Override
    public void onUserSubStreamAvailable(int uid, boolean available) {
    }

    @Override
    public void onUserVideoAvailable(int uid, boolean available) {
    }

    @Override
    public void onUserVoiceVolume(ArrayList<VolumeInfo> volumes, int totalVolume) {
    }
}
