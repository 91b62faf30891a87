/*
 * Base for stream freeze detection. addLocalStats and addRemoteStats feed per-metric sliding
 * windows of packet loss and frame rate, then call a subclass hook that can raise
 * StreamQualityEvent callbacks. setConfigurations builds the windows, so it must run before any
 * stats are added; otherwise the lists are null.
 */
package com.baijiayun.bjyrtcengine.Tools;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;

public abstract class StreamQualityCalculatorBase {

    QualityInspectionArray mLocalAudioStatsList;
    QualityInspectionArray mLocalVideoLostStatsList;
    QualityInspectionArray mRemoteAudioStatsList;
    QualityInspectionArray mRemoteVideoLostStatsList;
    QualityInspectionArray mRemoteFrameStatsList;
    QualityInspectionArray mLocalDownloadLossRateStatsList;
    QualityInspectionArray mLocalUploadLossRateFStatsList;
    QualityInspectionArray mLocalFpsStatsList;
    /**
     * Default settings until setConfigurations overwrites them; mWin also sets every window's
     * length.
     */
    int mFrameRate = 5;
    int mVideoLoss = 20;
    int mAudioLoss = 30;
    int mWin = 6;

    StreamQualityEvent mStreamQualityEvent;
    boolean mCheck = false;

    /**
     * Static, so setMaxCapability on any instance changes it for all.
     */
    private static int MAX_CAPABILITY = 10;


    public void addLocalStats(BJYRtcEventObserver.LocalStreamStats stats, BJYRtcCommon.BJYEngineType
            rtcType, boolean hasAudio) {
        // Rates are truncated to int before entering the window, e.g. 12.9 becomes 12.
        mLocalVideoLostStatsList.add(Double.valueOf(stats.videoPacketsLostRateSent).intValue());
        mLocalAudioStatsList.add(Double.valueOf(stats.audioPacketsLostRateSent).intValue());
        mLocalFpsStatsList.add(stats.fpsSent);
        // The hook runs only after all three windows hold the new sample.
        localStatsUpdate();
    }

    public void addRemoteStats(BJYRtcEventObserver.RemoteStreamStats stats, boolean hasVideo, boolean hasAudio, BJYRtcCommon.BJYEngineType
            rtcType, boolean isScreen, boolean useHeUid) {
        mRemoteVideoLostStatsList.add(Double.valueOf(stats.receivedVideoLostRate).intValue());
        mRemoteAudioStatsList.add(Double.valueOf(stats.receivedAudioLossRate).intValue());
        mRemoteFrameStatsList.add(Double.valueOf(stats.fps).intValue());
        remoteStatsUpdate(useHeUid);
    }

    public abstract void remoteStatsUpdate(boolean useHeUid);

    public abstract void localStatsUpdate();

    public abstract void startCheck(boolean hasVideo, boolean hasAudio);

    public abstract void reset();

    public void addStreamQualityEvent(StreamQualityEvent streamQualityEvent) {
        mStreamQualityEvent = streamQualityEvent;
    }

    public void setConfigurations(int fps, int videoLoss, int audioLoss, int win) {
        mFrameRate = fps;
        mVideoLoss = videoLoss;
        mAudioLoss = audioLoss;
        mWin = win;
        // Every window is rebuilt at mWin length, discarding samples collected so far.
        mLocalFpsStatsList = new QualityInspectionArray(mWin);
        mLocalUploadLossRateFStatsList = new QualityInspectionArray(mWin);
        mLocalDownloadLossRateStatsList = new QualityInspectionArray(mWin);
        mRemoteFrameStatsList = new QualityInspectionArray(mWin);
        mRemoteVideoLostStatsList = new QualityInspectionArray(mWin);
        mRemoteAudioStatsList = new QualityInspectionArray(mWin);
        mLocalVideoLostStatsList = new QualityInspectionArray(mWin);
        mLocalAudioStatsList = new QualityInspectionArray(mWin);
    }

    public void setMaxCapability(int max) {
        MAX_CAPABILITY = max;
    }

    public void toggleCheck(boolean check) {
        mCheck = check;
    }

    int videoWidth = 0;
    int videoHeight = 0;

    public boolean updateVideoDimension(int w, int h) {
        // Reports whether width or height differs from the stored pair, then stores the new one;
        // the first call with 0 x 0 returns false.
        boolean changed = h != videoHeight || w != videoWidth;
        videoWidth = w;
        videoHeight = h;
        return changed;
    }

    /**
     * call back for stream freeze
     */
    public interface StreamQualityEvent {
        /**
         * notify upload freeze
         */
        void onUploadFreeze();

        /**
         * notify remote frame freeze
         */
        void onRemoteFrameFreeze(String uid);

        /**
         * notify download freeze
         */
        void onDownLoadFreeze();


        /**
         * report remote freeze
         */
        void onRemoteReportFreeze(String uid);
    }
}
