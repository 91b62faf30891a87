/*
 * Publisher-side quality checker. The constructor takes loss, frame-rate and window thresholds
 * from SFUSessionOptions, and startCheck runs a timer every 2 seconds that, while toggleCheck has
 * set mCheck, tests the windows filled by pushStats first for video and then for audio trouble. A
 * positive test calls onVideoFreeze with the user and server taken from addDefaultCheckParams, so
 * addObserver and addDefaultCheckParams must be called before checking is turned on. reset stops
 * the timer and empties both windows. statsUpdated and both changeCheckStatus overloads do nothing
 * here, so checking is driven only by the timer.
 */
package com.baijiayun.bjyrtcsdk.Stream;

import android.util.Log;

import com.baijiayun.bjyrtcsdk.SFUSessionOptions;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.Util.Util;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class StreamQualityPublisher extends StreamQualityBase {
    private static final String TAG = "StreamQualityPublisher";

    private static boolean isVideoAttach;
    private int mCheckInterval = 15;    // 用于计算平均发送帧率和码率
    private int mVideoLossRateBond = 20;
    private int mAudioLossRateBond = 30;
    private int mFrameRateBond = 5;
    private int mVideoFreezeCount = 10;

    /**
     * These levels are what the freeze checks compare against: loss levels are percentages matched
     * with calcLostRate results, and the frame-rate level is matched with the average
     * googFrameRateSent. The constructor overwrites the initial values with the configured ones.
     */
    private int mVideoLostRateLevel = 20;
    private int mAudioLostRateLevel = 20;
    private int mDecodeFpsLevel = 5;

    private StreamParams mStreamParams;

    private Timer mReportTimer;
    private int mCheckReportInterval = 6;

    public StreamQualityPublisher(SFUSessionOptions options) {
        parseBondToolsConfiguration(options);
    }

    /**
     * Needs at least mCheckInterval (15) video reports, while pushStats caps the window at mWin.
     * It averages googFrameRateSent over the newest 15 reports that carry it and derives a bitrate
     * from bytesSent. A low average frame rate while bytes are still being sent returns true.
     */
    private boolean isSendingFrameOverBond(boolean freeze) {
        if (mStatsContainerVideo.size() < mCheckInterval) {
            return false;
        }

        // Check Video Freeze
        /**
         * 检测segment map中的关键字；
         *
         * (1) googFrameRateSent:
         *            Returns the number of frames sent in the last second.
         *
         * (2) bytesSent:
         *           Returns the number of (video) bytes sent to all connections. 关注码率.
         *
         */
        String _stats;
        int fpsSent = 0;
        int fpsAverage = 0;
        int sumFrame = 0;
        int bytesSent = 0;
        int bytesSentLast = 0;
        int count = 0;
        // Walks from newest to oldest: the newest report supplies bytesSentLast and fpsSent, and
        // the report at which count reaches mCheckInterval supplies the bytesSent baseline.
        for (int i = mStatsContainerVideo.size() - 1; i >= 0; --i) {
            Map<String, String> report = mStatsContainerVideo.get(i);
            if (report == null) continue;
            _stats = report.get("googFrameRateSent");
            if (_stats != null && !_stats.isEmpty()) {
                int frameRate = Integer.parseInt(_stats);

                if (i == mStatsContainerVideo.size() - 1) {
                    _stats = report.get("bytesSent");
                    if (_stats != null && !_stats.isEmpty()) {
                        bytesSentLast = (int) Long.parseLong(_stats);
                    }
                    fpsSent = frameRate;
                }

                if (frameRate == -1) {
                    // Sent frame avg value -1 while publisher has disconnetced，using 100 instead
                    sumFrame += 100;
                } else {
                    sumFrame += frameRate;
                }
                count++;
            }

            if (count >= mCheckInterval) {
                _stats = report.get("bytesSent");
                if (_stats != null && !_stats.isEmpty()) {
                    bytesSent = (int) Long.parseLong(_stats);
                }

                break;
            }
        }
        if (count == 0 || count < mCheckInterval) {
            return false;
        }
        fpsAverage = sumFrame / count;

        // 采集发送码率。从第一个关键字开始，前后udpate一次获得发送字节数增量，每次发送码率 = 增量 / count.
        int bitrate = ((int)Util.Decimal2((bytesSentLast - bytesSent) / count / 1024)) * 8;
        Log.d(TAG, "Last fpsSent:" + fpsSent + ", average fpsSent(" + mCheckInterval + "s):"
                + fpsAverage + ", average bitrate: " + bitrate + "kbps" + "    uid=" + mStreamParams.getUserId());

        // A true result also clears the video window, so 15 fresh reports must arrive before this
        // can return true again.
        if (fpsAverage <= mFrameRateBond && bitrate > 0) {
            // 采集帧率过低
            mStatsContainerVideo.clear();
            LogUtil.w(TAG, "##### PUBLISHING VIDEO FREEZED FOR A LONG TIME #####");
            return true;
        }
        return false;
    }

    /**
     * Called only from the constructor; the mWin set here also limits how many reports pushStats
     * keeps in each window.
     */
    private void parseBondToolsConfiguration(SFUSessionOptions sfuOptions) {
        mVideoLostRateLevel = sfuOptions.getVideoLossRate();
        mAudioLostRateLevel = sfuOptions.getmAudioLossRate();
        mDecodeFpsLevel = sfuOptions.getSubFrameRate();
        mWin = sfuOptions.getWin();
    }

    @Override
    public void addDefaultCheckParams(StreamParams sParam) {
        mStreamParams = sParam;
    }

    /**
     * Runs only once the audio window holds mWin reports. Each report with packetsSent above zero
     * goes through calcLostRate, whose stored totals carry over between timer ticks. The window's
     * first report is therefore compared with the newest report of the previous pass; when that
     * report is later, the packet difference is not positive, -1 comes back and the entry is
     * skipped. The mean of the valid rates is compared with mAudioLostRateLevel.
     */
    boolean isAudioFreezed() {

        synchronized (this) {
            if (mStatsContainerAudio.size() >= mWin) {
                double averLostRate = 0;
                int nCount = 0; // 有效数据
                double sumLostRate = 0;

                for (int i = 0; i < mStatsContainerAudio.size(); i++) {
                    Map<String, String> stats = mStatsContainerAudio.get(i);
                    String _stats = stats.get("packetsLost");
                    int packetsLost = (_stats == null || _stats.isEmpty()) ? 0 :
                            Integer.parseInt(_stats);

                    _stats = stats.get("packetsSent");
                    int packetsSent = (_stats == null || _stats.isEmpty()) ? 0 :
                            Integer.parseInt(_stats);

                    if (packetsSent > 0) {  // 有效丢失率数据
                        double lostRate = calcLostRate(packetsSent, packetsLost, false);
                        if (lostRate >= 0) {
                            sumLostRate += lostRate;
                            nCount++;
                        }
                    }
                }

                if (nCount == 0)
                    return false;

                averLostRate = sumLostRate / nCount;
                Log.i(TAG, "onComplete averLostRate: " + averLostRate + " nCount: " + nCount);
                if (averLostRate >= mAudioLostRateLevel) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }



    /**
     * Uses the same window rule as the audio check, but the video loss rate is computed for every
     * report. The result is true if the mean valid loss reaches mVideoLostRateLevel or the mean
     * googFrameRateSent falls below mDecodeFpsLevel; for example, 3, 4, 6 and 5 over a window of 4
     * give 4.5, which is under a level of 5. If no report gives a valid loss rate, it returns
     * false whatever the frame rate.
     */
    boolean isVideoFreezed() {

        synchronized (this) {
            if (mStatsContainerVideo.size() >= mWin) {
                double averLostRate = 0;
                int nCount = 0; // 有效数据
                double sumLostRate = 0;
                int sumDecodeFps = 0;
                float averDecodeFps = 0;

                for (int i = 0; i < mStatsContainerVideo.size(); i++) {
                    Map<String, String> stats = mStatsContainerVideo.get(i);
                    String _stats = stats.get("googFrameRateSent");
                    int googFrameRateReceived = (_stats == null || _stats.isEmpty()) ? 0 :
                            Integer.parseInt(_stats);

                    _stats = stats.get("packetsSent");
                    int packetsSent = (_stats == null || _stats.isEmpty()) ? 0 :
                            Integer.parseInt(_stats);

                    _stats = stats.get("packetsLost");
                    int packetsLost = (_stats == null || _stats.isEmpty()) ? 0 :
                            Integer.parseInt(_stats);

                    double lostRate = calcLostRate(packetsSent, packetsLost, true);
                    if (lostRate >= 0) {
                        sumLostRate += lostRate;
                        nCount++;
                    }
                    // Frame rates are summed and averaged over every report.
                    sumDecodeFps += googFrameRateReceived;
                }

                if (nCount == 0)
                    return false;

                averLostRate = sumLostRate / nCount;
                averDecodeFps = (float) sumDecodeFps / mStatsContainerVideo.size();

                Log.i(TAG, "[SFUSession] averLostRate: " + averLostRate + " averDecodeFps: " + averDecodeFps + " nCount: " + nCount);
                if (averLostRate >= mVideoLostRateLevel || averDecodeFps < mDecodeFpsLevel) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * The timer is cancelled before the windows are emptied under the lock. It is then set to null
     * so that a later startCheck can create a new one.
     */
    @Override
    public void reset() {
        if (mReportTimer != null) {
            mReportTimer.cancel();
            mReportTimer = null;
        }

        synchronized (this) {
            // clear the stats container
            mStatsContainerVideo.clear();
            mStatsContainerAudio.clear();
        }
    }


    /**
     * A timer is created only when none exists, so repeated calls do nothing until reset. The task
     * runs at once and then every 2 seconds on the timer's own thread.
     */
    @Override
    public void startCheck() {
        // create timer to check the video quality
        if (mReportTimer == null) {
            mReportTimer = new Timer();

            Log.i(TAG, "[freeze】 onLocalFrameFreeze new report timer! mCheck： " + mCheck);

            mReportTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!mCheck)
                        return;

                    // Because of the short-circuit, the audio check, and with it the audio
                    // calcLostRate update, is skipped on ticks where video already reports a
                    // freeze.
                    if (isVideoFreezed() || isAudioFreezed()) {
                        Log.i(TAG, "[freeze] onVideoFreeze mCheck： " + mCheck);
                        mEvents.onVideoFreeze(mStreamParams.getUserId(), mStreamParams.getMediaServerName());
                    }
                }
            }, 0, 2 * 1000); // 2 sec

        }
    }

    @Override
    public void changeCheckStatus(boolean canCheck) {


    }

    @Override
    protected void statsUpdated(boolean hasAudio, boolean hasVideo) {
    }

    @Override
    public void changeCheckStatus(StreamParams sParams) {
    }
}
