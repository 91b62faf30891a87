/*
 * Keeps short sliding windows of recent stats reports, one for video and one for audio, and turns
 * cumulative packet counters into per-interval loss percentages. pushStats appends each report
 * under the object's lock and then calls the subclass hook statsUpdated while still holding that
 * lock. Subclasses read the same windows under the same lock to decide whether a stream has
 * frozen.
 */
package com.baijiayun.bjyrtcsdk.Stream;

import com.baijiayun.bjyrtcsdk.SFUSessionOptions;
import com.baijiayun.bjyrtcsdk.Util.Util;

import java.util.ArrayList;
import java.util.Map;

public abstract class StreamQualityBase {
    protected static int STATS_CAPACITY = 120;
    private static final String TAG = "StreamQualityBase";
    // Conf params
    protected SFUSessionOptions mSFUOptions;
    // Container for Stats
    protected ArrayList<Map<String, String>> mStatsContainerVideo = new ArrayList<>();
    protected ArrayList<Map<String, String>> mStatsContainerAudio = new ArrayList<>();
    protected StreamQualityEvents mEvents;
    private int mLastVideoPackets = 0;
    private int mLastVideoLostPackets = 0;
    private int mLastAudioPackets = 0;
    private int mLastAudioLostPackets = 0;
    /**
     * Window size for both containers; pushStats drops the oldest report once a container reaches
     * it, so with 4 only the last four reports are kept.
     */
    protected int mWin = 4;

    boolean mCheck = false;

    public void addObserver(StreamQualityEvents events) {
        mEvents = events;
    }

    /**
     * Diffs the given cumulative totals against the totals stored by the previous call for the
     * same media type, and always stores the new ones, even when the result is invalid. Example:
     * previous 1000 sent and 10 lost, now 1200 sent and 16 lost, gives 6 / 200 = 0.03; times 100
     * and passed through Util.Decimal2 this is 3.0, then clamped to 0..100.
     */
    public double calcLostRate(int totalPacket, int lostPacket, boolean bVideo) {

        int videoLastPackets = 0;
        int videoLastLostPackets = 0;

        if (bVideo) {
            videoLastPackets = totalPacket - mLastVideoPackets;
            videoLastLostPackets = lostPacket - mLastVideoLostPackets;
            mLastVideoPackets = totalPacket;
            mLastVideoLostPackets = lostPacket;

        } else {
            videoLastPackets = totalPacket - mLastAudioPackets;
            videoLastLostPackets = lostPacket - mLastAudioLostPackets;
            mLastAudioPackets = totalPacket;
            mLastAudioLostPackets = lostPacket;

        }

        // No new packets, or a lost counter that went down, yields -1.0, which the callers skip.
        if (videoLastPackets > 0 && videoLastLostPackets >= 0) {
            double rate = videoLastLostPackets * 1.0 / videoLastPackets;
            rate = Util.Decimal2(rate * 100);

            if (rate < 0) {
                rate = 0;
            } else if (rate > 100) {
                rate = 100;
            }
            return rate;
        } else {
            return -1.0;   // Invalid lost rate
        }
    }

    public abstract void reset();

    public abstract void addDefaultCheckParams(final StreamParams sParam);
    public abstract void startCheck();
    public abstract void changeCheckStatus(boolean canCheck);
    public abstract void changeCheckStatus(StreamParams sParams);

    public void toggleCheck(boolean check) {
        mCheck = check;
    }

    public void pushStats(Map<String, String> stats) {
        // add stats to stats containers
        synchronized (this) {
            // A report without mediaType is dropped and statsUpdated is not called; a report whose
            // type contains both words lands in both windows.
            String mediaType = stats.get("mediaType");
            if (mediaType == null) {
                return;
            }

            boolean hasAudio = mediaType.contains("audio");
            boolean hasVideo = mediaType.contains("video");

            if (hasVideo) {
                if (mStatsContainerVideo.size() >= mWin) {
                    mStatsContainerVideo.remove(0);
                }
                mStatsContainerVideo.add(stats);
            }

            if (hasAudio) {
                if (mStatsContainerAudio.size() >= mWin) {
                    mStatsContainerAudio.remove(0);
                }
                mStatsContainerAudio.add(stats);
            }
            statsUpdated(hasAudio, hasVideo);

        }
    }

    protected abstract void statsUpdated(boolean hasAudio, boolean hasVideo);
}
