/*
 * Periodically checks whether the local stream's sending frame rate has fallen below the
 * configured minimum, and if so reports an upload freeze through the listener held by
 * StreamQualityCalculatorBase. startCheck starts a java.util.Timer whose task runs at once and
 * then every 2000 ms on the timer's own thread. The task reads the averaged fps list and the
 * mCheck flag that it shares with the base class. reset stops that timer and clears the local
 * stats lists, so a later startCheck creates a fresh timer. The loss-rate helpers compare averaged
 * loss against mVideoLoss and mAudioLoss in the same way.
 */
package com.baijiayun.bjyrtcengine.Tools;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class StreamQualityLocalCalculator extends StreamQualityCalculatorBase {
    private final static String TAG = "LocalCalculator";
    private Timer mReportTimer  = null;
    private int upLoadFreezeCount = 0;
    private int downLoadFreezeCount = 0;
    private int sendFrameFreezeCount = 0;

    //检测上行（本地端）的fps是否卡顿
    private boolean isLocalSendingFrameFreeze()
    {
        // The minimum acceptable fps is the base class's mFrameRate. With mFrameRate 15, an
        // average of 12 counts as a freeze and 15 does not, because the test is strictly less
        // than.
        int minFrame = mFrameRate;
        int averFps = mLocalFpsStatsList.getAverage();
        // An average of -1 means too few samples, so no freeze is reported until more stats
        // arrive.
        if(averFps == -1)
        {
            Log.d(TAG, "Leak of information, wait more stats.");
            return false;
        }
        Log.d(TAG, "mLocalFpsStatsList.getAverage() is " + averFps + "minFrame is " + minFrame);
        return averFps < minFrame;
    }

    //检测上行（本地端）的丢包率是否卡顿
    private boolean isLocalUploadLossRateFreeze()
    {
        // Only loss strictly above mVideoLoss counts as a freeze; loss equal to it does not.
        int maxLossRate = mVideoLoss;
        int averLoss = mLocalUploadLossRateFStatsList.getAverage();
        if(averLoss == -1)
        {
            Log.d(TAG, "Leak of information, wait more stats.");
            return false;
        }
        Log.d(TAG, "mLocalUploadLossRateFStatsList.getAverage() is " + averLoss + "maxLossRAte is " + maxLossRate);
        return averLoss > maxLossRate;
    }

    //检测丢包率
    private boolean isLossRateFreeze()
    {
        int maxVideoLossRate = mVideoLoss;
        int averVideo = mLocalVideoLostStatsList.getAverage();
        int maxAudioLossRate = mAudioLoss;
        int averAudio = mLocalAudioStatsList.getAverage();
        // The check is skipped only when both averages are -1. If just one is -1, it cannot exceed
        // a non-negative threshold, so the other average decides. Example: video -1, audio 12 and
        // mAudioLoss 10 gives true.
        if(averVideo == -1 && averAudio == -1)
        {
            return false;
        }
        Log.d(TAG, "isLossRateFreeze averVideo: " + averVideo + " mVideoLoss: " + mVideoLoss + " averAudio: " + averAudio + " mAudioLoss: " + mAudioLoss);
        return averVideo > maxVideoLossRate || averAudio > maxAudioLossRate;
    }


    @Override
    public void reset() {
        // Purge and cancel stop the timer thread. Clearing the field lets a later startCheck
        // create a new Timer, since a cancelled Timer cannot schedule again.
        if (mReportTimer != null) {
            mReportTimer.purge();
            mReportTimer.cancel();
            mReportTimer = null;
        }
        mLocalFpsStatsList.clear();
        mLocalUploadLossRateFStatsList.clear();
        mLocalDownloadLossRateStatsList.clear();     //本地端下行丢包率
    }

    @Override
    public void startCheck(boolean muteVideo, boolean muteAudio) {
        // A timer is created only when none exists, so repeated startCheck calls do not stack
        // periodic tasks.
        if (mReportTimer == null) {
            mReportTimer = new Timer();
            mReportTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // mCheck pauses reporting without stopping the timer; the task still wakes
                    // every 2000 ms.
                    if (!mCheck) return;
                    if (isLocalSendingFrameFreeze())
                    {
                        mStreamQualityEvent.onUploadFreeze();
                    }
                }
            }, 0, 2000);
        }
    }

    @Override
    public void localStatsUpdate() {

    }

    @Override
    public void remoteStatsUpdate(boolean frameRateFreeze) {

    }
}
