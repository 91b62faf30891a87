/*
 * Sits between the engine and the app: TokenResponseCallback installs this object as the engine's
 * handler, and each callback here passes its arguments unchanged to the owner's eventHandler. The
 * handler is looked up on every event rather than stored, so setEventHandler takes effect for the
 * next event. While it is null, each event is discarded, with nothing queued or replayed. The
 * adapter's own errors from enterRoom and from the token path bypass this class and call
 * eventHandler directly.
 */
package org.jaltavia.sdk.adapter;

import java.util.ArrayList;

import org.jaltavia.sdk.BRTCEventHandler;
import org.jaltavia.sdk.UserOfflineReason;
import org.jaltavia.sdk.model.output.JoinInfo;
import org.jaltavia.sdk.model.output.StatsReport2;
import org.jaltavia.sdk.model.output.VolumeInfo;

class EngineEventForwarder extends BRTCEventHandler {
  /**
   * Its eventHandler is read once for the null check and again for the call.
   */
  final BRTCAdapterImpl owner;

  EngineEventForwarder(BRTCAdapterImpl owner) {
    this.owner = owner;
  }

  /**
   * Most callbacks skip forwarding while no app handler is set, so events arriving before
   * setEventHandler are dropped.
   */
  @Override
  public void firstRemoteAudioFrameDecoded(int uid) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.firstRemoteAudioFrameDecoded(uid);
    }
  }

  @Override
  public void firstRemoteVideoFrameDecoded(int uid, int width, int height) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.firstRemoteVideoFrameDecoded(uid, width, height);
    }
  }

  @Override
  public void onConnectionChangedToState(int state) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onConnectionChangedToState(state);
    }
  }

  @Override
  public void onError(int code) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onError(code);
    }
  }

  @Override
  public void onEvicted(String id, int code) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onEvicted(id, code);
    }
  }

  @Override
  public void onFirstRemoteAudioFrame(int uid) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onFirstRemoteAudioFrame(uid);
    }
  }

  @Override
  public void onFirstVideoFrameRendered(int uid, int width, int height) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onFirstVideoFrameRendered(uid, width, height);
    }
  }

  @Override
  public void onJoinedRoom(String roomId, int uid, JoinInfo joinInfo) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onJoinedRoom(roomId, uid, joinInfo);
    }
  }

  @Override
  public void onLeaveRoom(UserOfflineReason reason) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onLeaveRoom(reason);
    }
  }

  @Override
  public void onRoomClosed(String roomId) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onRoomClosed(roomId);
    }
  }

  /**
   * The screen-capture callbacks also skip forwarding while no app handler is set.
   */
  @Override
  public void onScreenCapturePaused() {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onScreenCapturePaused();
    }
  }

  @Override
  public void onScreenCaptureResumed() {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onScreenCaptureResumed();
    }
  }

  @Override
  public void onScreenCaptureStarted() {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onScreenCaptureStarted();
    }
  }

  @Override
  public void onScreenCaptureStopped(int reason) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onScreenCaptureStopped(reason);
    }
  }

  @Override
  public void onSendFirstLocalAudioFrame(int value) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onSendFirstLocalAudioFrame(value);
    }
  }

  @Override
  public void onSendFirstLocalVideoFrame(int value) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onSendFirstLocalVideoFrame(value);
    }
  }

  @Override
  public void onStatistics(StatsReport2 report) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onStatistics(report);
    }
  }

  @Override
  public void onTokenExpire(String token) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onTokenExpire(token);
    }
  }

  @Override
  public void onTokenPrivilegeWillExpire(String token, int seconds) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onTokenPrivilegeWillExpire(token, seconds);
    }
  }

  @Override
  public void onUserAudioAvailable(int uid, boolean available) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onUserAudioAvailable(uid, available);
    }
  }

  @Override
  public void onUserJoined(String userId, int uid) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onUserJoined(userId, uid);
    }
  }

  @Override
  public void onUserLeave(String userId, int uid, UserOfflineReason reason) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onUserLeave(userId, uid, reason);
    }
  }

  @Override
  public void onUserSubStreamAvailable(int uid, boolean available) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onUserSubStreamAvailable(uid, available);
    }
  }

  @Override
  public void onUserVideoAvailable(int uid, boolean available) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onUserVideoAvailable(uid, available);
    }
  }

  /**
   * Like the screen-capture callbacks, this skips forwarding while no app handler is set.
   */
  @Override
  public void onUserVoiceVolume(ArrayList<VolumeInfo> volumes, int totalVolume) {
    if (this.owner.eventHandler != null) {
      this.owner.eventHandler.onUserVoiceVolume(volumes, totalVolume);
    }
  }
}
