/*
 * Batches WebRTC stream statistics into periodic text reports for a listener. The put methods
 * format local and per-user remote stats as one line each and store them keyed by stream, so only
 * the newest line per stream is kept. put hands the stored lines to the listener once the interval
 * set by setListener has passed since the last report, then starts a new window. Nothing is
 * collected until a listener is set.
 */
package com.baijiayun.livecore.utils;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.livecore.listener.OnWebrtcStreamStatsListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebrtcDebugLog {
    private long mStartTime = 0L;
    private ConcurrentHashMap<String, String> mMap;
    /**
     * Report interval in milliseconds, compared against differences of System.currentTimeMillis.
     */
    private int mCallbackTime;
    private StringBuffer mStringBuffer;
    private OnWebrtcStreamStatsListener mListener;
    public WebrtcDebugLog()  {
        mMap = new ConcurrentHashMap<>();
    }

    private synchronized void put(String key, String tag) {
        if (mListener == null) {
            return;
        }
        if (mStartTime < 0) {
            return;
        }
        if (mMap.containsKey(key)) {
            mMap.remove(key);
        }
        mMap.put(key, tag);
        // The first stored entry only starts the window: with a 2000 ms interval, entries at 0 and
        // 1500 ms are held, and an entry at 2100 ms triggers a report of every stored key.
        if (mStartTime == 0L) {
            mStartTime = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - mStartTime < mCallbackTime) {
                return;
            }
            if (mStringBuffer == null) {
                mStringBuffer = new StringBuffer();
            }
            // Each entry becomes "key : line" followed by a blank line.
            for (Map.Entry<String, String> entry :
                    mMap.entrySet()) {
                mStringBuffer.append(entry.getKey())
                        .append(" : ")
                        .append(entry.getValue())
                        .append("\n").append("\n");
            }
            if (mListener != null) {
                mListener.onWebrtcStreamStats(mStringBuffer.toString());
            }
            // Clearing the map means a stream that sends nothing in the next window is absent from
            // the next report.
            mMap.clear();
            mStringBuffer.delete(0, mStringBuffer.length());
            mStartTime = System.currentTimeMillis();
        }
    }

    public void putLocalStreamState(BJYRtcEventObserver.LocalStreamStats stats) {
        if (stats == null) {
            return;
        }
        put("local", "sessionType " + stats.sessionType
                + " : videoBitrateSent " + stats.videoBitrateSent
                + " : videoPacketsLostRateSent " + stats.videoPacketsLostRateSent
                + " : fpsSent " + stats.fpsSent
                + " : width " + stats.width
                + " : height " + stats.height
                + " : videoRtt " + stats.videoRtt
                + " : audioBitrateSent " + stats.audioBitrateSent
                + " : audioPacketsLostRateSent " + stats.audioPacketsLostRateSent
                + " : audioRtt " + stats.audioRtt);
    }
    public void putRemoteStreamState(BJYRtcEventObserver.RemoteStreamStats stats) {
        if (stats == null) {
            return;
        }
        // Keying by uid keeps one entry per remote user, while all local stats share the single
        // "local" key.
        put("remote" + stats.uid, " uid " + stats.uid
                + " : sessType " + stats.sessType
                + " : width " + stats.width
                + " : height " + stats.height
                + " : fps " + stats.fps
                + " : receivedVideoBitrate " + stats.receivedVideoBitrate
                + " : receivedVideoLostRate " + stats.receivedVideoLostRate
                + " : receivedAudioBitrate " + stats.receivedAudioBitrate
                + " : receivedAudioLossRate " + stats.receivedAudioLossRate);
    }

    /**
     * Clears pending entries only; the listener and window start are kept, so collection continues
     * afterwards.
     */
    public void release() {
        mMap.clear();
    }

    public void setListener(final int time, final OnWebrtcStreamStatsListener listener) {
        mCallbackTime = time;;
        mListener = listener;
    }
}
