/*
 * Watches one remote user's stream, identified by the user id given at construction, and reports
 * freezes for that user through the base class listener. Two paths produce reports. startCheck
 * runs a java.util.Timer task at once and then every 2000 ms; it tests the averaged remote frame
 * rate and the video and audio loss, and calls onRemoteFrameFreeze. remoteStatsUpdate forwards a
 * frame-rate verdict computed by the caller as onRemoteReportFreeze. Both paths are gated by the
 * base class's mCheck flag. reset stops the timer and clears the remote stats lists.
 */
package com.baijiayun.bjyrtcengine.Tools;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class StreamQualityRemoteCalculator extends StreamQualityCalculatorBase {
    private final static String TAG = "RemoteCalculator";
    private String mUserId;
    private Timer mReportTimer  = null;
    private int mFrameFreezeCount = 0;
    private int mLossFreezeCount = 0;
    private boolean mMuteVideo = false;
    private boolean mMuteAudio = false;



    public StreamQualityRemoteCalculator(String userId)
    {
        super();
        mUserId  = userId;
    }

    //检测远端用户帧率的卡顿
    private boolean isFrameRateFreeze() {
        // While video is muted, a low or absent frame rate is expected, so it never counts as a
        // freeze. The flag comes from the latest startCheck.
        if(mMuteVideo) return false;
        int minFrameRate = mFrameRate;
        int averFrameRate = mRemoteFrameStatsList.getAverage();
        Log.d(TAG, "[onRemoteFrameFreeze] remote average framerate is: " + averFrameRate);
        if(averFrameRate == -1)
        {
            return false;
        }
        return averFrameRate < minFrameRate;
    }

    //检测远端用户的丢包率
    private boolean isLossRateFreeze()
    {
        int maxVideoLossRate = mVideoLoss;
        int averVideo = mRemoteVideoLostStatsList.getAverage();
        int maxAudioLossRate = mAudioLoss;
        int averAudio = mRemoteAudioStatsList.getAverage();
        // The check is skipped only when both lists have no data (-1). Otherwise either average
        // above its limit reports a freeze. For example, video loss 8 with mVideoLoss 5 is a
        // freeze even if audio loss is zero.
        if(averVideo == -1 && averAudio == -1)
        {
            return false;
        }
        Log.d(TAG, "remote video loss rate is: " + averVideo + " averAudio: " + averAudio);
        return averVideo > maxVideoLossRate || averAudio > maxAudioLossRate;
    }

    @Override
    public void localStatsUpdate() {

    }

    @Override
    public void remoteStatsUpdate(boolean frameRateFreeze) {
        // This method does not compute the verdict. It only applies the mCheck gate and tags the
        // report with this user's id.
        if (mCheck) {
            if (frameRateFreeze) {
                mStreamQualityEvent.onRemoteReportFreeze(mUserId);
            }
        }
    }

    @Override
    public void reset() {
        // Nulling the field after cancel lets startCheck build a new Timer later.
        if (mReportTimer != null) {
            mReportTimer.purge();
            mReportTimer.cancel();
            mReportTimer = null;
            Log.i(TAG, "[freeze】 onRemoteFrameFreeze...............reset mUserId: " + mUserId);
        }
        mRemoteFrameStatsList.clear();
        mRemoteVideoLostStatsList.clear();
        mRemoteAudioStatsList.clear();
    }

    @Override
    public void startCheck(boolean muteVideo, boolean muteAudio) {
        Log.i(TAG, "[freeze】 onRemoteFrameFreeze new report timer! mUserId： " + mUserId + " mCheck:" + mCheck);
        // The mute flags are stored on every call, even when the timer is already running.
        // isFrameRateFreeze reads mMuteVideo again on each tick.
        mMuteVideo = muteVideo;
        mMuteAudio = muteAudio;
        if (mReportTimer == null) {
            mReportTimer = new Timer();
            mReportTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!mCheck) return;
                    // The frame rate is checked first, and the loss check runs only when the frame
                    // rate passes. Either failure gives one report per tick.
                    if (isFrameRateFreeze() || isLossRateFreeze()) {
                        Log.i(TAG, "[freeze】 onRemoteFrameFreeze...............mUserId: " + mUserId);
                        mStreamQualityEvent.onRemoteFrameFreeze(mUserId);
                    }
                }
            }, 0, 2000);
        }
    }
}
