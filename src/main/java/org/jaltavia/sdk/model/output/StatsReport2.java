/*
 * The class holds plain public fields with no checks. Each nested class describes one stream, and
 * its entries are collected in localStreams and remoteStreams. Both lists start empty rather than
 * null, so a report with no streams can be iterated directly. Remote entries also carry the
 * sender's userId and finalLoss.
 */
package org.jaltavia.sdk.model.output;

import java.util.ArrayList;

/**
 * One statistics tick of the room: transport figures and one entry per local and remote stream.
 */
public class StatsReport2 {
    public static class LocalStreamStats {
        public int width;
        public int height;
        public int frameRate;
        public int videoBitrate;
        public int audioSampleRate;
        public int audioBitrate;
        public int streamType;
    }

    public static class RemoteStreamStats {
        public String userId;
        public int finalLoss;
        public int width;
        public int height;
        public int frameRate;
        public int videoBitrate;
        public int audioSampleRate;
        public int audioBitrate;
        public int protocolVersion;
        public int streamType;
    }

    public int appCpu;
    public int rtt;
    public int upLoss;
    public int downLoss;
    /**
     * These byte totals are long, so values past 2147483647 fit where an int would overflow.
     */
    public long sendBytes;
    public long receiveBytes;
    public ArrayList<LocalStreamStats> localStreams = new ArrayList<>();
    public ArrayList<RemoteStreamStats> remoteStreams = new ArrayList<>();
}
