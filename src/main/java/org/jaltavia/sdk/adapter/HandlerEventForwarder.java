package org.jaltavia.sdk.adapter;

import android.os.Handler;

import java.util.ArrayList;

import org.jaltavia.sdk.IBRTCEventHandler;
import org.jaltavia.sdk.UserOfflineReason;
import org.jaltavia.sdk.model.output.JoinInfo;
import org.jaltavia.sdk.model.output.StatsReport2;
import org.jaltavia.sdk.model.output.VolumeInfo;

/**
 * Wraps an IBRTCEventHandler so that every callback is re-posted onto the given handler's thread.
 * Call order is kept, since a Handler runs posts in FIFO order.
 */
public class HandlerEventForwarder implements IBRTCEventHandler {
    /**
     * 用于派发回调的 Handler
     */
    private Handler handler;
    /**
     * 消息转移对象
     */
    IBRTCEventHandler listener;

    /**
     * Either argument may be null; every callback is then silently dropped.
     */
    public HandlerEventForwarder(Handler handler, IBRTCEventHandler listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void firstRemoteAudioFrameDecoded(int i) {
        // Callbacks are dropped, not queued, while the handler or listener is null.
        if (null != handler && null != listener) {
            handler.post(new FirstRemoteAudioDecodedTask(this, i));
        }
    }

    @Override
    public void firstRemoteVideoFrameDecoded(int i, int i1, int i2) {
        if (null != handler && null != listener) {
            handler.post(new RemoteVideoDecodedTask(this, i, i1, i2));
        }
    }

    @Override
    public void onConnectionChangedToState(int i) {
        if (null != handler && null != listener) {
            handler.post(new ConnectionStateTask(this, i));
        }
    }

    @Override
    public void onError(int i) {
        if (null != handler && null != listener) {
            handler.post(new ErrorTask(this, i));
        }
    }

    @Override
    public void onEvicted(String s, int i) {
        if (null != handler && null != listener) {
            handler.post(new EvictedTask(this, s, i));
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int i) {
        if (null != handler && null != listener) {
            handler.post(new FirstRemoteAudioFrameTask(this, i));
        }
    }

    @Override
    public void onFirstVideoFrameRendered(int i, int i1, int i2) {
        if (null != handler && null != listener) {
            handler.post(new FirstVideoFrameRenderedTask(this, i, i1, i2));
        }
    }

    @Override
    public void onJoinedRoom(String s, int i, JoinInfo joinInfo) {
        if (null != handler && null != listener) {
            handler.post(new JoinedRoomTask(this, s, i, joinInfo));
        }
    }

    @Override
    public void onLeaveRoom(UserOfflineReason userOfflineReason) {
        if (null != handler && null != listener) {
            handler.post(new LeaveRoomTask(this, userOfflineReason));
        }
    }

    @Override
    public void onRoomClosed(String s) {
        if (null != handler && null != listener) {
            handler.post(new RoomClosedTask(this, s));
        }
    }

    @Override
    public void onScreenCapturePaused() {
        if (null != handler && null != listener) {
            handler.post(new ScreenCapturePausedTask(this));
        }
    }

    @Override
    public void onScreenCaptureResumed() {
        if (null != handler && null != listener) {
            handler.post(new ScreenCaptureResumedTask(this));
        }
    }

    @Override
    public void onScreenCaptureStarted() {
        if (null != handler && null != listener) {
            handler.post(new ScreenCaptureStartedTask(this));
        }
    }

    @Override
    public void onScreenCaptureStopped(int i) {
        if (null != handler && null != listener) {
            handler.post(new ScreenCaptureStoppedTask(this, i));
        }
    }

    @Override
    public void onSendFirstLocalAudioFrame(int i) {
        if (null != handler && null != listener) {
            handler.post(new FirstLocalAudioFrameTask(this, i));
        }
    }

    @Override
    public void onSendFirstLocalVideoFrame(int i) {
        if (null != handler && null != listener) {
            handler.post(new FirstLocalVideoFrameTask(this, i));
        }
    }

    @Override
    public void onStatistics(StatsReport2 statsReport) {
        if (null != handler && null != listener) {
            handler.post(new StatisticsTask(this, statsReport));
        }
    }

    @Override
    public void onTokenExpire(String s) {
        if (null != handler && null != listener) {
            handler.post(new TokenExpireTask(this, s));
        }
    }

    @Override
    public void onTokenPrivilegeWillExpire(String s, int i) {
        if (null != handler && null != listener) {
            handler.post(new TokenPrivilegeTask(this, s, i));
        }
    }

    @Override
    public void onUserAudioAvailable(int i, boolean b) {
        if (null != handler && null != listener) {
            handler.post(new UserAudioTask(this, i, b));
        }
    }

    @Override
    public void onUserJoined(String s, int i) {
        if (null != handler && null != listener) {
            handler.post(new UserJoinedTask(this, s, i));
        }
    }

    @Override
    public void onUserLeave(String s, int i, UserOfflineReason userOfflineReason) {
        if (null != handler && null != listener) {
            handler.post(new UserLeaveTask(this, s, i, userOfflineReason));
        }
    }

    @Override
    public void onUserSubStreamAvailable(int i, boolean b) {
        if (null != handler && null != listener) {
            handler.post(new UserSubStreamTask(this, i, b));
        }
    }

    @Override
    public void onUserVideoAvailable(int i, boolean b) {
        if (null != handler && null != listener) {
            handler.post(new UserVideoTask(this, i, b));
        }
    }

    @Override
    public void onUserVoiceVolume(ArrayList<VolumeInfo> arrayList, int i) {
        if (null != handler && null != listener) {
            handler.post(new VoiceVolumeTask(this, arrayList, i));
        }
    }
}
