/*
 * Forwards each engine event to a wrapped listener by packing its arguments into a small Runnable
 * and posting that Runnable to a Handler, so the listener runs on the handler's thread instead of
 * the caller's. Each event method drops the event when either the handler or the listener is null.
 * The posted task reads the listener through the package-private field when it runs, while the
 * event arguments are fixed when it is posted.
 */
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
     * There are no null checks here; a null handler or listener makes every event method a silent
     * no-op rather than a failure.
     */
    public HandlerEventForwarder(Handler handler, IBRTCEventHandler listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void firstRemoteAudioFrameDecoded(int uid) {
        // The null test happens only at post time; the task calls owner.listener directly when it
        // runs.
        if (null != handler && null != listener) {
            // post returns false, and the event is lost, if the handler's looper has quit; the
            // result is ignored here.
            handler.post(new FirstRemoteAudioDecodedTask(this, uid));
        }
    }

    @Override
    public void firstRemoteVideoFrameDecoded(int uid, int width, int height) {
        if (null != handler && null != listener) {
            handler.post(new RemoteVideoDecodedTask(this, uid, width, height));
        }
    }

    @Override
    public void onConnectionChangedToState(int state) {
        if (null != handler && null != listener) {
            handler.post(new ConnectionStateTask(this, state));
        }
    }

    @Override
    public void onError(int code) {
        if (null != handler && null != listener) {
            handler.post(new ErrorTask(this, code));
        }
    }

    @Override
    public void onEvicted(String roomId, int reason) {
        if (null != handler && null != listener) {
            handler.post(new EvictedTask(this, roomId, reason));
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid) {
        if (null != handler && null != listener) {
            handler.post(new FirstRemoteAudioFrameTask(this, uid));
        }
    }

    @Override
    public void onFirstVideoFrameRendered(int uid, int width, int height) {
        if (null != handler && null != listener) {
            handler.post(new FirstVideoFrameRenderedTask(this, uid, width, height));
        }
    }

    @Override
    public void onJoinedRoom(String roomId, int uid, JoinInfo joinInfo) {
        if (null != handler && null != listener) {
            // Objects such as JoinInfo, StatsReport2 and the volumes list are handed over by
            // reference, not copied, so changes made before the handler runs are what the listener
            // sees.
            handler.post(new JoinedRoomTask(this, roomId, uid, joinInfo));
        }
    }

    @Override
    public void onLeaveRoom(UserOfflineReason reason) {
        if (null != handler && null != listener) {
            handler.post(new LeaveRoomTask(this, reason));
        }
    }

    @Override
    public void onRoomClosed(String roomId) {
        if (null != handler && null != listener) {
            handler.post(new RoomClosedTask(this, roomId));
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
    public void onScreenCaptureStopped(int reason) {
        if (null != handler && null != listener) {
            handler.post(new ScreenCaptureStoppedTask(this, reason));
        }
    }

    @Override
    public void onSendFirstLocalAudioFrame(int elapsed) {
        if (null != handler && null != listener) {
            handler.post(new FirstLocalAudioFrameTask(this, elapsed));
        }
    }

    @Override
    public void onSendFirstLocalVideoFrame(int elapsed) {
        if (null != handler && null != listener) {
            handler.post(new FirstLocalVideoFrameTask(this, elapsed));
        }
    }

    @Override
    public void onStatistics(StatsReport2 statsReport) {
        if (null != handler && null != listener) {
            handler.post(new StatisticsTask(this, statsReport));
        }
    }

    @Override
    public void onTokenExpire(String roomId) {
        if (null != handler && null != listener) {
            // roomId goes into TokenExpireTask's token field and comes back out as the room id
            // argument.
            handler.post(new TokenExpireTask(this, roomId));
        }
    }

    @Override
    public void onTokenPrivilegeWillExpire(String roomId, int seconds) {
        if (null != handler && null != listener) {
            handler.post(new TokenPrivilegeTask(this, roomId, seconds));
        }
    }

    @Override
    public void onUserAudioAvailable(int uid, boolean available) {
        if (null != handler && null != listener) {
            handler.post(new UserAudioTask(this, uid, available));
        }
    }

    @Override
    public void onUserJoined(String roomId, int uid) {
        if (null != handler && null != listener) {
            // UserJoinedTask keeps roomId and uid in fields named uid and elapsed, and passes them
            // back in the same order.
            handler.post(new UserJoinedTask(this, roomId, uid));
        }
    }

    @Override
    public void onUserLeave(String roomId, int uid, UserOfflineReason reason) {
        if (null != handler && null != listener) {
            // UserLeaveTask holds roomId, uid and reason in fields named uid, reason and stats;
            // its run passes them back in the original order.
            handler.post(new UserLeaveTask(this, roomId, uid, reason));
        }
    }

    @Override
    public void onUserSubStreamAvailable(int uid, boolean available) {
        if (null != handler && null != listener) {
            handler.post(new UserSubStreamTask(this, uid, available));
        }
    }

    @Override
    public void onUserVideoAvailable(int uid, boolean available) {
        if (null != handler && null != listener) {
            // UserVideoTask is the only task here that tests the listener for null again when it
            // runs.
            handler.post(new UserVideoTask(this, uid, available));
        }
    }

    @Override
    public void onUserVoiceVolume(ArrayList<VolumeInfo> volumes, int totalVolume) {
        if (null != handler && null != listener) {
            handler.post(new VoiceVolumeTask(this, volumes, totalVolume));
        }
    }
}
