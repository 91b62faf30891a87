/*
 * Watches receive-side statistics for one remote stream and decides when its video or audio has
 * degraded. Samples build up in mStatsContainerVideo and mStatsContainerAudio. On each video
 * update, statsUpdated runs the stopped check and then the intermittent-freeze check; once either
 * trips, it turns mCheck off, sends mEvents the switch count and, if auto switching is enabled, a
 * freeze that asks for a server switch. Separately, startCheck runs a 2-second timer that reports
 * a freeze without a switch when average loss or decoded frame rate crosses its limit.
 * addDefaultCheckParams must run before any check, because the checks read mStreamParams.
 */
package com.baijiayun.bjyrtcsdk.Stream;

import android.util.Log;

import com.baijiayun.bjyrtcsdk.SFUSessionOptions;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.Util.Util;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class StreamQualitySubscriber extends StreamQualityBase {

    private static final String TAG = "StreamQualitySubscriber";
    // 视频卡顿判断所用的时间间隔
    private int mCheckInterval = 15;
    // 与平均时延比较，当前时延阈值
    private int mCriticalFreezeLevel = 600;

    /**
     * The number of frame gaps of at least 1000 ms (or -1) in the window that counts as a freeze.
     * It is also the minimum sample count before isVideoStopped runs. parseThresholds never sets
     * it below mCheckInterval / 2.
     */
    private int mCriticalFreezeCount = 7;

    // 视频通知卡顿丢包率阈值
    private int mVideoLostRateLevel = 20;
    // 	音频通知卡顿丢包率阈值
    private int mAudioLostRateLevel = 20;
    // 	解码帧率阈值
    private int mDecodeFpsLevel = 5;

    /**
     * How many of the newest samples isVideoStopped inspects; all of them must show zero output
     * frame rate.
     */
    private int mVideoStoppedCount = 10;

    /**
     * Sent through onSetSwitchCount when a freeze is detected. parseThresholds only overrides it
     * with values above 20.
     */
    private int mSwitchCount = 20;
    private int mCheckReportInterval = 6;
    /**
     * When false, statsUpdated still stops checking and sends the switch count, but sends no
     * switching freeze event.
     */
    private boolean mEnableAutoSwitchMediaServer;
    /**
     * Stays null until startCheck creates it. reset cancels it and sets it back to null so that
     * startCheck can create a new one.
     */
    private Timer mReportTimer;
    private StreamParams mStreamParams;

    /**
     * Checking starts enabled. The thresholds string is parsed first, so the frame delay read from
     * the options afterwards replaces any freeze level parsed from its second field.
     */
    public StreamQualitySubscriber(SFUSessionOptions sfuOptions) {
        mCheck = true;
        if (sfuOptions != null) {
            mSFUOptions = sfuOptions;
        }

        if (mSFUOptions != null) {
            mEnableAutoSwitchMediaServer = mSFUOptions.isAutoSwitchEnabled();
            if (mSFUOptions.getAutoSwitchThresholds() != null) {
                parseThresholds(mSFUOptions.getAutoSwitchThresholds());
            }
            mCriticalFreezeLevel = mSFUOptions.getVideoFrameDelay();
            mVideoLostRateLevel = mSFUOptions.getVideoLossRate();
            mAudioLostRateLevel = mSFUOptions.getmAudioLossRate();
            mDecodeFpsLevel = mSFUOptions.getSubFrameRate();
            mWin = mSFUOptions.getWin();
        }
    }

    /**
     * 视频帧间卡顿检测
     *
     * @param freezeThreshold 与平均时延比较，当前时延阈值
     * @param freezeCount     帧间时延不小于1000 ms（或为-1）时算作卡顿一次，达到该次数视为卡顿
     * @return 是否视频卡顿
     */
    private boolean isVideoCriticalFreezed(int freezeThreshold, int freezeCount) {
        // Needs a full window of mCheckInterval samples; fewer always gives false.
        if (mStatsContainerVideo.size() < mCheckInterval) {
            return false;
        }

        int size = mStatsContainerVideo.size();
        int nTotalDelay = 0, nLastDelay = 0, nCount = 0, i = 0;
        int nFreezeCount = 0, nFirstBytesReceived = 0, nLastBytesReceived = 0;

        // Walks from the newest sample to the oldest. Only samples with an inter-frame delay are
        // counted, and the walk stops at the mCheckInterval-th counted one, whose bytesReceived
        // becomes the start point for the bitrate.
        for (i = size - 1; i >= 0; i--) {
            Map<String, String> item = mStatsContainerVideo.get(i);
            if (item == null) {
                continue;
            }

            String strInterframeDelay = item.get("googInterframeDelayMax");
            if (strInterframeDelay != null && !strInterframeDelay.isEmpty()) {
                int nDelay = Integer.parseInt(strInterframeDelay);
                // The end point for the bitrate is read only when the newest sample carries a
                // delay value; otherwise it stays 0.
                if (i == mStatsContainerVideo.size() - 1) {
                    String strBytesReceived = item.get("bytesReceived");
                    if (strBytesReceived != null && !strBytesReceived.isEmpty()) {
                        nLastBytesReceived = (int) Long.parseLong(strBytesReceived);
                    }
                    nLastDelay = nDelay;
                }

                // 视频最后一帧帧间延时为-1的话，按照>1000处理
                if (nDelay == -1) {
                    // A -1 gap is averaged as 1001 so that it lands above the 1000 ms freeze line.
                    // For example, fifteen gaps with a sum of 9000 give an average of 600, which
                    // meets the default level.
                    nTotalDelay += 1001;
                } else {
                    nTotalDelay += nDelay;
                }
                nCount++;
                if (nDelay >= 1000 || nDelay == -1) {
                    nFreezeCount++;
                }
            }

            if (nCount < mCheckInterval) {
                continue;
            }
            String strBytesReceived = item.get("bytesReceived");
            if (strBytesReceived != null && !strBytesReceived.isEmpty()) {
                nFirstBytesReceived = (int) Long.parseLong(strBytesReceived);
            }
            break;
        }

        if (nCount == 0 || nCount < mCheckInterval) {
            return false;
        }

        int nAverInterDelay = nTotalDelay / nCount;
        // 转换为kbps
        int averBytesReceived = (int) Util.Decimal2((nLastBytesReceived - nFirstBytesReceived) / nCount / 1024) * 8;

        Log.d(TAG, "Last InterFrame:" + nLastDelay + ", average InterFrame(" + mCheckInterval + "s):" + nAverInterDelay
                + ", video freeze count:" + nFreezeCount + ", average bitrate: " + averBytesReceived + "kbps" + "    uid=" + mStreamParams.getUserId());

        // A positive bitrate is required, so a stream that receives nothing is left to
        // isVideoStopped. Clearing the samples makes the next detection wait for a fresh window.
        if ((nAverInterDelay >= freezeThreshold || nFreezeCount >= freezeCount) && averBytesReceived > 0) {
            mStatsContainerVideo.clear();
            LogUtil.w(TAG, "##### INTERMITTENT VIDEO FREEZED FOR A LONG TIME #####");
            return true;
        }

        return false;
    }

    private boolean isVideoStopped() {
        // This gate uses mCriticalFreezeCount, but a decision still needs mVideoStoppedCount
        // non-null samples.
        if (mStatsContainerVideo.size() < mCriticalFreezeCount) {
            return false;
        }

        int size = mStatsContainerVideo.size();
        int nFreezedCount = 0;
        int nCount = 0;
        int nFirstBytesReceived = 0;
        int nLastBytesReceived = 0;
        int nLastFpsOutput = 0;

        int i = 0;
        for (i = size - 1; i >= 0; i--) {
            Map<String, String> item = mStatsContainerVideo.get(i);
            if (item == null) {
                continue;
            }

            String strValue = item.get("googFrameRateOutput");
            if (strValue != null && !strValue.isEmpty()) {
                if (Integer.parseInt(strValue) == 0) {
                    nFreezedCount++;
                }
            }

            if (i == mStatsContainerVideo.size() - 1) {
                String strBytesReceived = item.get("bytesReceived");
                if (strBytesReceived != null && !strBytesReceived.isEmpty()) {
                    nLastBytesReceived = (int) Long.parseLong(strBytesReceived);
                }

                String strFps = item.get("googFrameRateOutput");
                if (strFps != null && !strFps.isEmpty()) {
                    nLastFpsOutput = Integer.parseInt(strFps);
                }
            }

            // Every non-null sample counts toward the window, even one without a frame-rate entry.
            nCount++;
            if (nCount < mVideoStoppedCount) {
                continue;
            }

            String strBytesReceived = item.get("bytesReceived");
            if (strBytesReceived != null && !strBytesReceived.isEmpty()) {
                nFirstBytesReceived = (int) Long.parseLong(strBytesReceived);
            }
            break;
        }

        if (nCount == 0 || nCount < mVideoStoppedCount) {
            return false;
        }
        // 转换为kbps
        int averBytesReceived = (int) Util.Decimal2((nLastBytesReceived - nFirstBytesReceived) / nCount / 1024) * 8;

        Log.d(TAG, "Last fps_output:" + nLastFpsOutput + ", average received bitrate:" + averBytesReceived + "kbps, freezed fps:" + nFreezedCount);

        // The loop breaks at exactly mVideoStoppedCount samples, so this holds only if every
        // inspected sample had zero output fps and the bitrate was under 5 kbps.
        if (nFreezedCount >= mVideoStoppedCount && averBytesReceived < 5) {
            LogUtil.w(TAG, "##### VIDEO STOPPED FOR A LONG TIME #####");
            mStatsContainerVideo.clear();
            return true;
        }

        return false;
    }

    @Override
    public void changeCheckStatus(StreamParams streamParams) {
        // The clear depends on the video state stored earlier, not on the new params, and the new
        // params are not stored. A null mStreamParams here throws.
        if (mStatsContainerVideo != null && mStreamParams.isVideoAttach()) {
            mStatsContainerVideo.clear();
        }
        Log.d(TAG, "[enableCheck()] The video is " + streamParams.isVideoAttach() + " and audio is " + streamParams.isAudioAttach());
        toggleCheck(streamParams.isVideoAttach());
    }

    @Override
    public void addDefaultCheckParams(StreamParams streamParams) {
        Log.d(TAG, "check  == ?" + streamParams.isVideoAttach() + " and uid = " + streamParams.getUserId());
        // Must run before the timer or statsUpdated fires, since both read the user id and media
        // server from these params.
        mStreamParams = streamParams;
        toggleCheck(mStreamParams.isVideoAttach());
    }

    @Override
    public void startCheck() {
        // Only one timer is created. It runs at once and then every 2000 ms on the timer's own
        // thread.
        if (mReportTimer == null) {
            mReportTimer = new Timer();
            Log.i(TAG, "[freeze】 onRemoteFrameFreeze new report timer! mCheck： " + mCheck);
            mReportTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!mCheck)
                        return;
                    // The audio check runs only when the video check returns false. Either way,
                    // the event carries false, meaning no server switch.
                    if (isVideoFreezed() || isAudioFreezed()) {
                        Log.i(TAG, "[freeze] onVideoFreeze mCheck： " + mCheck);
                        mEvents.onVideoFreeze(mStreamParams.getUserId(),
                                mStreamParams.getMediaServerName(), false);
                    }
                }
            }, 0L, 2000L);
        }
    }

    boolean isAudioFreezed() {
        // Averages the loss rate over all stored samples that have received packets and a
        // non-negative rate. Each sample must carry packetsLost and packetsReceived, or
        // Integer.parseInt throws.
        if (mStatsContainerAudio.size() < mWin) {
            return false;
        }

        double averLostRate = 0.0;
        int nPacketsLost = 0;
        int nPacketsReceived = 0;
        int nCount = 0;
        for (int i = 0; i < mStatsContainerAudio.size(); i++) {
            Map<String, String> item = mStatsContainerAudio.get(i);
            if (item == null) {
                continue;
            }

            nPacketsLost = Integer.parseInt(item.get("packetsLost"));
            nPacketsReceived = Integer.parseInt(item.get("packetsReceived"));
            if (nPacketsReceived <= 0) {
                continue;
            }

            double lostRate = calcLostRate(nPacketsReceived, nPacketsLost, false);
            if (lostRate < 0) {
                continue;
            }

            averLostRate += lostRate;
            nCount++;
        }

        if (nCount == 0) {
            return false;
        }

        averLostRate /= nCount;
        return averLostRate >= mAudioLostRateLevel;
    }

    boolean isVideoFreezed() {
        double averLostRate = 0.0;

        // Locks on this instance while it reads the video samples; the audio check takes no lock.
        synchronized (this) {
            if (mStatsContainerVideo.size() < mWin) {
                return false;
            }

            int nPacketsLost;
            int nPacketsReceived;
            int nCount = 0;
            int nDecodeFpsTotal = 0;
            int nFpsCount = 0;
            for (int i = 0; i < mStatsContainerVideo.size(); i++) {
                Map<String, String> item = mStatsContainerVideo.get(i);
                if (item == null) {
                    continue;
                }

                int nFps = Integer.parseInt(item.get("googFrameRateDecoded"));
                nPacketsLost = Integer.parseInt(item.get("packetsLost"));
                nPacketsReceived = Integer.parseInt(item.get("packetsReceived"));

                // Samples with no received packets are skipped entirely, so they add to neither
                // average.
                if (nPacketsReceived <= 0) {
                    continue;
                }
                double lostRate = calcLostRate(nPacketsReceived, nPacketsLost, true);
                if (lostRate >= 0) {
                    averLostRate += lostRate;

                    nCount++;
                    Log.i(TAG, "onComplete video nPacketsLost: " + nPacketsLost + " nPacketsReceived: " + nPacketsReceived + " lostrate: " + lostRate + " nDecodeFps: " + nFps + " index: " + i);
                }
                // Decoded fps is summed and averaged over every sample that has packets.
                nDecodeFpsTotal += nFps;
                nFpsCount++;
            }

            float averDecodeFps;
            // Without a usable loss sample the stream is not judged, even if the decoded fps is
            // low.
            if (nCount == 0)
                return false;

            averLostRate = averLostRate / nCount;
            // nFpsCount can exceed nCount because samples with a negative loss rate still add to
            // the fps average.
            averDecodeFps = (float) nDecodeFpsTotal / (float) nFpsCount;
            Log.i(TAG, "[SFUSession] averLostRate: " + averLostRate + " averDecodeFps: " + averDecodeFps + " nCount: " + nCount);

            return averLostRate >= mVideoLostRateLevel || (averDecodeFps < mDecodeFpsLevel);
        }
    }

    @Override
    public void reset() {
        // cancel stops future runs and purge drops cancelled tasks, so startCheck can schedule a
        // new timer.
        if (mReportTimer != null) {
            mReportTimer.cancel();
            mReportTimer.purge();
            mReportTimer = null;
            Log.i(TAG, "[freeze】 onRemoteFrameFreeze...............reset mUserId: ");
        }
        mStatsContainerVideo.clear();
        mStatsContainerAudio.clear();
    }

    @Override
    protected void statsUpdated(boolean audioUpdated, boolean videoUpdated) {
        //唯独因为视频卡顿切换服务器
        if (mCheck && videoUpdated && (isVideoStopped() || isVideoCriticalFreezed(mCriticalFreezeLevel, mCriticalFreezeCount))) {
            // Turning mCheck off also silences the 2-second timer until changeCheckStatus
            // re-enables checking.
            mCheck = false;
            if (mEvents != null) {
                mEvents.onSetSwitchCount(mSwitchCount, mStreamParams.getUserId());
                if (mEnableAutoSwitchMediaServer) {
                    mEvents.onVideoFreeze(mStreamParams.getUserId(),
                            mStreamParams.getMediaServerName(), true);
                }
            }
        }

    }

    @Override
    public void changeCheckStatus(boolean check) {
        // Stale video samples are dropped only on a switch from off to on, so the first decision
        // after re-enabling uses fresh data.
        if (check && !mCheck) {
            if (mStatsContainerVideo != null) {
                mStatsContainerVideo.clear();
            }
        }
        mCheck = check;
    }

    /**
     * Takes comma-separated integers: window size, freeze level in ms, freeze count, an optional
     * stopped count and an optional switch count. For example, "10,500,3" gives a window of 10 and
     * a level of 500; a count of 3 is not above 10 / 2, so the count becomes 5. A non-numeric
     * field makes Integer.valueOf throw.
     */
    private void parseThresholds(String thresholds) {
        if (thresholds == null || thresholds.isEmpty()) {
            return;
        }

        LogUtil.i(TAG, "Enable auto switch [" + mEnableAutoSwitchMediaServer + "] with [" + thresholds + "]");
        String[] params = thresholds.split(",");
        // A string with fewer than three fields leaves every default in place.
        if (params.length < 3) {
            return;
        }

        if (Integer.valueOf(params[0]) > 0) {
            mCheckInterval = Integer.valueOf(params[0]);
        }

        // Levels below 400 ms are ignored and the current level is kept.
        if (Integer.valueOf(params[1]) >= 400) {
            mCriticalFreezeLevel = Integer.valueOf(params[1]);
        }

        if (Integer.valueOf(params[2]) > mCheckInterval / 2) {
            mCriticalFreezeCount = Integer.valueOf(params[2]);
        } else {
            mCriticalFreezeCount = mCheckInterval / 2;
        }

        if (params.length >= 4 && Integer.valueOf(params[3]) > 0) {
            mVideoStoppedCount = Integer.valueOf(params[3]);
        }

        if (params.length >= 5 && Integer.valueOf(params[4]) > 20) {
            mSwitchCount = Integer.valueOf(params[4]);
        }

        Log.d(TAG, "parseThreshold finished and mCheckInterval is [" + mCheckInterval + "];" +
                "mVideoFreezeLevelThreshold is[" + mCriticalFreezeLevel + "];" +
                "mVideoFreezeCount is [" + mCriticalFreezeCount + "]; " +
                "mVideoStoppedCount is [" + mVideoStoppedCount + "]");
    }
}
