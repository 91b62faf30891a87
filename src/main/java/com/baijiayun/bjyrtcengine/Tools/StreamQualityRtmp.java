/*
 * Polls a bjyMediaPlayer every 2000 ms on a java.util.Timer thread. It reports a freeze for the
 * given user id whenever the player's audio queue is empty or its video output is below 5 fps. Set
 * the listener with addStreamQualityRtmpEvent before startCheckFreeze, because the timer task
 * calls it directly. stopCheckFreeze cancels the timer and clears the field, so checking can be
 * started again.
 */
package com.baijiayun.bjyrtcengine.Tools;

import com.baijiayun.bjyrtcengine.iPlayer.bjyMediaPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class StreamQualityRtmp {

    private final String TAG = "StreamQualityRtmp";
    private String mUserId;
    private bjyMediaPlayer mPlayer;
    private StreamQualityRtmpEvent mStreamQualityRtmpEvent;
    private Timer mReportTimer  = null;

    public interface StreamQualityRtmpEvent
    {
        void onRemoteFrameFreeze(String userId);
    }

    public StreamQualityRtmp(String userId, bjyMediaPlayer player)
    {
        mUserId  = userId;
        mPlayer = player;
    }

    public void addStreamQualityRtmpEvent(StreamQualityRtmpEvent event)
    {
        mStreamQualityRtmpEvent = event;
    }

    public void startCheckFreeze() {
        // Only one timer runs at a time; calls made while it is running are ignored.
        if (mReportTimer == null) {
            mReportTimer = new Timer();
            mReportTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 音频缓冲区为空或视频输出帧率过低时视为卡顿
                    if (mPlayer.isAudioQueueEmpty() || mPlayer.getVideoOutputFps() < 5.0f) {
                        mStreamQualityRtmpEvent.onRemoteFrameFreeze(mUserId);
                    }
                }
            }, 0, 2000);
        }
    }

    public void stopCheckFreeze() {
        if (mReportTimer != null) {
            mReportTimer.cancel();
            mReportTimer.purge();
            mReportTimer = null;
        }
    }
}
