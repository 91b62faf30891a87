/*
 * Polls a PeerConnection's legacy stats on a timer and parses sender or receiver ssrc reports and
 * the active candidate pair into running counters. It turns those counters into per-period
 * bitrates and packet-loss rates inside one cached PublisherStats or SubscriberStats, and hands a
 * clone of it to the observer. The role given at construction picks which parse and derive path
 * runs. start schedules two timer tasks that only post work to the executor: one collects stats,
 * the other forwards the filtered raw report list to the reporter when the latest round marked it.
 * stop halts the timers and quality checks, and checkWorkable then blocks any late delivery.
 */
package com.baijiayun.bjyrtcsdk.Common;

import android.content.Context;
import android.util.Log;

import com.baijiayun.PeerConnection;
import com.baijiayun.StatsObserver;
import com.baijiayun.StatsReport;
import com.baijiayun.bjyrtcsdk.Peer.Peer;
import com.baijiayun.bjyrtcsdk.SFUSessionOptions;
import com.baijiayun.bjyrtcsdk.Stream.AbstractStream;
import com.baijiayun.bjyrtcsdk.Stream.StreamParams;
import com.baijiayun.bjyrtcsdk.Stream.StreamQualityBase;
import com.baijiayun.bjyrtcsdk.Stream.StreamQualityEvents;
import com.baijiayun.bjyrtcsdk.Stream.StreamQualityPublisher;
import com.baijiayun.bjyrtcsdk.Stream.StreamQualitySubscriber;
import com.baijiayun.bjyrtcsdk.Util.CpuMonitor;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.Util.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对流媒体的状态监控
 * SDK内使用
 */

public class BJYRtcStats {

    /**
     * Receives a clone of the role-specific snapshot once per collection round. The clone is made
     * with Object.clone, and every field holds a primitive or a String, so later rounds do not
     * change the copy the observer got.
     */
    public interface PeerStatsObserver {
        void onStats(PeerStats peerStats);
    }

    /**
     * Receives the filtered raw StatsReport list (bandwidth estimate, ssrc and the matching
     * candidate pair) from the most recent round that set the report mark.
     */
    public interface PeerStatsReporter {
        void onComplete(ArrayList<StatsReport> report);
    }

    /**
     * Fields shared by both roles; handleCommonStats fills them from the latest codec, frame size
     * and active candidate pair values. As a non-static inner class, each instance keeps a
     * reference to its owning BJYRtcStats.
     */
    public class PeerStats implements Cloneable {
        public String id; // 流id
        public String videoCodecName; // LOCAL: 视频编码方式 REMOTE:视频解码方式
        public int videoFrameWidth; // LOCAL: 视频宽度
        public int videoFrameHeight; // LOCAL: 视频高度
        public String audioCodecName; // LOCAL: 音频编码方式 REMOTE: 音频解码方式
        public String connectType;
        public String localIpAddress;
        public String remoteIpAddress;
        public String transportType;
        public int totalRtt;
        public double totalAudioEnergy; // 总音量值

        // 用于计算丢包率使用
        public int lastTotalPacketsWhenLostVideo = 0;
        /**
         * Both lastTotalPacketsWhenLost fields hold the cumulative packet count at the last round
         * in which the loss counter grew. calcLostRate divides new loss by the packets counted
         * since that point, not by the packets of the current period alone.
         */
        public int lastTotalPacketsWhenLostAudio = 0;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * getFields returns every public field, inherited ones included, so a PublisherStats or
         * SubscriberStats serializes all of its counters. If reflection or JSON building throws,
         * the result is an empty string.
         */
        @Override
        public String toString() {
            String result = "";
            try {
                JSONObject jsonObject = new JSONObject();
                for (Field f : this.getClass().getFields()) {
                    jsonObject.put(f.getName(), f.get(this));
                }
                result = jsonObject.toString();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Byte and packet counters are cumulative values copied from the report. Each bitrate is the
     * byte delta since the previous round divided by 1024 and by mPeriod, then multiplied by 8.
     */
    public class PublisherStats extends PeerStats {
        public int audioBytesSent = 0;
        public double audioBitrateSent = 0.0;
        public int audioRtt = 0;
        public int audioInputLevel = 0; // 音频输入信号的音量
        public int audioPacketsLostSent = 0; // 丢包数
        public int audioPacketsSent = 0; // 总发包数
        public double audioPacketsLostRateSent = 0; // 总丢包率

        public int videoBytesSent = 0;
        public double videoBitrateSent = 0.0;
        public int videoFpsSent = 0;
        public int videoPacketsLostSent = 0; // 丢包数
        public double videoPacketsLostRateSent = 0;
        public int videoPacketsSent = 0; // 总发包数
        public int videoEncodeMs = 0;
        public int videoRtt = 0;
        public int videoqpSum = 0;

        public int totalBytesSent = 0; // 总字节
        public double totalBitrateSent = 0.0;
        public int totalPacketsSent = 0;
    }

    public class SubscriberStats extends PeerStats {
        public int audioBytesReceived = 0;
        public double audioBitrateReceived = 0.0;
        public int audioPacketsLostReceived = 0;
        public int audioPacketsReceived = 0;
        public double audioPacketsLostRateReceived = 0;
        public int audioJitterBufferMs = 0;
        public int audioOutputLevel = 0;

        public int videoBytesReceived = 0;
        public double videoBitrateReceived = 0.0;
        public int videoFpsDecode = 0; // 解码帧率
        public int videoFpsOutput = 0;
        public int videoFpsReceived = 0; // 接收帧率
        public int videoPacketsLostReceived = 0; // 丢包数
        public int videoPacketsReceived = 0; // 总收包数
        public double videoPacketsLostRateReceived = 0;
        public int videoCurrentDelayMs = 0;
        public int videoDecodeMs = 0;
        public int videoJitterBufferMs = 0; // Buffer数据，单位ms
        public int videoInterFrameDelayMax = 0;

        public int totalBytesReceived = 0;
        public double totalBitrateReceived = 0.0;
    }

    private static final String TAG = "BJYRtcStats";

    /**
     * Raw values from the most recent report, overwritten on every parse. The cached snapshot
     * objects still hold the previous round's values until the handle methods run, and that gap is
     * what makes the per-period deltas possible.
     */
    private int audioBytesSent = 0;
    private int audioPacketsLostSent = 0; // 丢包数
    private int audioPacketsSent = 0; // 总发包数
    private int audioRtt = 0;
    private int audioInputLevel = 0; // 音频输入信号的音量
    private double audioInputEnergy = 0; // 音频输入信号的音量

    private int videoBytesSent = 0;
    private int videoFpsSent = 0;
    private int videoPacketsLostSent = 0; // 丢包数
    private int videoPacketsSent = 0; // 总发包数
    private int videoEncodeMs = 0;
    private int videoRtt = 0;
    private int totalBytesSent = 0; // 总字节
    private int videoqpSum = 0;

    private int audioBytesReceived = 0;
    private int audioPacketsLostReceived = 0;
    private int audioPacketsReceived = 0; // 总收包数
    private int audioJitterBufferMs = 0;
    private int audioOutputLevel = 0;
    private double audioOutputEnergy = 0; // 音频输出信号的音量

    private int videoBytesReceived = 0;
    private int videoFpsReceived = 0;
    private int videoFpsDecode = 0;
    private int videoFpsOutput = 0;
    private int videoPacketsLostReceived = 0; // 丢包数
    private int videoPacketsReceived = 0; // 总收包数
    private int videoCurrentDelayMs = 0;
    private int videoDecodeMs = 0;
    private int videoJitterBufferMs = 0; // Buffer数据，单位ms
    private int totalBytesReceived = 0;
    private int videoInterFrameDelayMax = 0;

    /**
     * Written by whichever parse path matches the role, then copied into the snapshot by
     * handleCommonStats. A key absent from a report leaves the previous value in place, except the
     * candidate pair strings, which are assigned directly.
     */
    private String videoCodecName = "";
    private int videoFrameHeight = 0;
    private int videoFrameWidth = 0;
    private String audioCodecName = "";
    private String connectType = "";
    private String localIpAddress = "";
    private String remoteIpAddress = "";
    private String transportType = "";
    private int totalRtt = 0;

    /**
     * After a handle method runs, this points at the same object as mPublishStats or
     * mSubscriberStats; it is not a separate copy.
     */
    private PeerStats peerStats = new PeerStats(); // 最近一次的获取到的PeerStats
    private PublisherStats mPublishStats = new PublisherStats(); // 缓存的mPublisher发布端统计信息
    private SubscriberStats mSubscriberStats = new SubscriberStats(); // 缓存的Subscriber订阅端统计信息
    /**
     * Replaced by a round's whole list when that round sets mReportMark; the report task reads it
     * later on the executor.
     */
    private ArrayList<StatsReport> mStatsList = new ArrayList<>();
    /**
     * Interval in seconds for the report-forwarding task. It is read only when start schedules
     * that task, so it must be set before start.
     */
    private int mReportPeriod = 1;
    private PeerConnection mPeerConnection;

    /**
     * A java.util.Timer runs its tasks on one background thread. Both tasks here only submit work
     * to mExecutor, so parsing and callbacks run on the executor.
     */
    private Timer mTimer = new Timer();
    private PeerStatsObserver mObserver;
    private PeerStatsReporter mReporter;
    private ExecutorService mExecutor;

    /**
     * Increases each round that passes the track checks and returns to 0 once it reaches 100.
     */
    private int mReportCount; // 获取统计的次数
    private Peer.Role mRole; // 当前的监控角色
    private boolean mStart = false;

    // 监控时的Cpu的使用情况
    private CpuMonitor mCpuMonitor;
    private boolean mEnableQualityMonitor; // 是否启用质量检测

    // 周期, 单位 s
    private int mPeriod = 2;
    // 客户端获取stats getStats接口的默认调用周期
    private int clientPeriod = 1;

    /**
     * Number of rounds between report marks. A publisher is marked every round and a subscriber
     * every second round; mLogReportInterval counts the rounds since the last mark.
     */
    private final int REPORT_LOG_INTERVAL_PUB = 1;                      //上报日志间隔
    private final int REPORT_LOG_INTERVAL_SUB = 2;                      //上报日志间隔
    private int mLogReportInterval = 0;                      //上报日志间隔
    private Context mAppContext;
    private AbstractStream mStream;

    private StreamQualityBase mStreamQuality;

    private boolean mReportMark = false;

    /**
     * The quality monitor, if requested, is built for the role and started here, before start is
     * called. Stats collection itself begins only with start.
     */
    public BJYRtcStats(PeerConnection peerConnection, Peer.Role role, AbstractStream stream,
                       PeerStatsObserver observer, boolean qualityMonitor, SFUSessionOptions options, ExecutorService executor, Context context) {
        mPeerConnection = peerConnection;
        mRole = role;
        mStream = stream;
        mObserver = observer;
        mExecutor = executor;
        mAppContext = context;
        if (qualityMonitor) {
            if (mRole == Peer.Role.Publisher) {
                mStreamQuality = new StreamQualityPublisher(options);
            } else {
                mStreamQuality = new StreamQualitySubscriber(options);
            }
            mStreamQuality.toggleCheck(true);
            mStreamQuality.startCheck();
        }
    }

    /**
     * Blocks derivation and delivery once stop has cleared mStart, or when the observer or stream
     * is missing. That matters because a getStats callback can still complete after stop.
     */
    private boolean checkWorkable() {
        if (!mStart || mObserver == null || mStream == null) {
            Log.w(TAG, "BJYRtcStats had been stopped, checkWorkable return false");
            return false;
        }
        return true;
    }

    /**
     * A clone is sent because the cached snapshot object is changed again in place on the next
     * round.
     */
    private void fireStats(PeerStats stats) {
        if (!checkWorkable()) {
            return;
        }
        try {
            if (mObserver != null)
                mObserver.onStats((PeerStats) stats.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取CPU使用等信息.
     */
    private void getCpuUsage() {
        if (mCpuMonitor == null) {
            return;
        }

        Log.d(TAG, new StringBuilder(128)
                .append("CPU%:").append(mCpuMonitor.getCpuUsageCurrent()).append("/")
                .append(mCpuMonitor.getCpuUsageAverage()).append(". Freq:")
                .append(mCpuMonitor.getFrequencyScaleAverage()).toString());
    }

    /**
     * If a report repeats a value name, the later entry overwrites the earlier one in the map.
     */
    private static Map<String, String> getReportMap(StatsReport report) {
        Map<String, String> reportMap = new HashMap<String, String>();
        for (StatsReport.Value value : report.values) {
            reportMap.put(value.name, value.value);
        }
        return reportMap;
    }

    /**
     * Returns the fallback, normally the field's current value, when the key is absent or empty.
     * The long is narrowed to int, so a counter above Integer.MAX_VALUE keeps only its low 32 bits
     * and can come out negative. A non-numeric value throws NumberFormatException.
     */
    private static int parseCounter(String value, int fallback) {
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        return (int) Long.parseLong(value);
    }

    /**
     * One collection round. It returns early when stopped, when the stream is gone, or when
     * neither track has a native track. It then asks the PeerConnection for all stats, with a null
     * track selector, and does the parsing and derivation inside the asynchronous callback.
     */
    private void getWebRTCStats() {
        if (!mStart) {
            Log.w(TAG, "BJYRtcStats had been stopped, skip getWebRTCStats");
            return;
        }
        if (mStream == null || !mStream.isMediaStreamAlive()) {
            Log.w(TAG, "Stream is null or MediaStream not alive, discard getStats");
            return;
        }

        boolean isVideoOk = mStream.getVideoTrack() != null && mStream.getVideoTrack().isNativeTrackExists();
        boolean isAudioOk = mStream.getAudioTrack() != null && mStream.getAudioTrack().isNativeTrackExists();
        if (!isAudioOk && !isVideoOk) {
            Log.w(TAG, "Stream alive but no video and audio track, discard getStats");
            return;
        }
        // This is counted before the native connection check, so rounds skipped for a missing
        // PeerConnection are still counted.
        mReportCount++;
        // A native handle of 0 means no native peer connection object exists, and getStats would
        // have nothing to query.
        if (mPeerConnection == null || 0 == mPeerConnection.getNativePeerConnection()) {
            Log.w(TAG, "Native peerconnection does not exist!!!");
            return;
        }
        final ArrayList<StatsReport> reportList = new ArrayList<>();
        mPeerConnection.getStats(new StatsObserver() {
            @Override
            public void onComplete(StatsReport[] reports) {
                // The list filter and the dispatch below differ. Only candidate pairs whose id
                // contains "Conn-audio-1-0" go into reportList, but every candidate pair report is
                // passed to parseCandidatePairStats, which keeps only the active one.
                for (StatsReport report : reports) {
                    if (report.id.equals("bweforvideo") ||
                            (report.type.equals("ssrc") && report.id.contains("ssrc")) ||
                            (report.type.contains("googCandidatePair") && report.id.contains("Conn-audio-1-0"))) {
                        reportList.add(report);
                    }
                    // Send and receive ssrc reports are told apart only by "send" or "recv" in the
                    // id. An ssrc report with neither, and the bandwidth estimate, fall into the
                    // empty branch and are ignored.
                    if (report.type.equals("ssrc") && report.id.contains("ssrc") && report.id.contains("send")) {
                        // Sender
                        parsePublisherStats(report);
                    } else if (report.type.equals("ssrc") && report.id.contains("ssrc") && report.id.contains("recv")) {
                        // Receiver
                        parseSubscriberStats(report);
                    } else if (report.id.equals("bweforvideo") || !report.type.equals("googCandidatePair")) {
                        // BandWidth usage
                    } else {
                        // Connection
                        parseCandidatePairStats(report);
                    }
                }
                // Derivation runs once, after every report of the round has been parsed, so audio
                // and video counters from separate ssrc reports are both current when deltas are
                // taken.
                if (mRole == Peer.Role.Publisher) {
                    handlePublisherStats();
                    handleCommonStats(mPublishStats);
                    fireStats(mPublishStats);
                } else {
                    handleSubscriberStats();
                    handleCommonStats(mSubscriberStats);
                    fireStats(mSubscriberStats);
                }
                // Example for a subscriber with a reporter set: round one gives interval 1, which
                // is below 2, so the mark is false. Round two gives 2, so the mark is set, this
                // list is kept and the count resets. The next round clears the mark again, so the
                // report task forwards only if it runs while the mark is still set.
                mLogReportInterval++;
                int report_interval = mRole == Peer.Role.Publisher ? REPORT_LOG_INTERVAL_PUB : REPORT_LOG_INTERVAL_SUB;
                if (mLogReportInterval >= report_interval && !reportList.isEmpty() && mReporter != null) {
                    mLogReportInterval = 0;
                    mReportMark = true;
                    mStatsList = reportList;
                } else {
                    mReportMark = false;
                }
            }
        }, null);
        // Wraps the round counter back to 0 once it reaches 100.
        if (mReportCount >= 100) {
            mReportCount = 0;
        }
    }

    /**
     * Only affects the report task scheduled by the next start; changing it afterwards has no
     * effect on a running timer.
     */
    public void setReportPeriod(int period) {
        mReportPeriod = period;
    }

    /**
     * Without a reporter, getWebRTCStats never sets the report mark, so the report task forwards
     * nothing.
     */
    public void setStatsReporter(PeerStatsReporter peerStatsReporter) {
        mReporter = peerStatsReporter;
    }

    /**
     * Copies the shared fields into the role snapshot. The id comes from the stream, while the
     * other fields come from the most recent parse, even if that parse was in an earlier round.
     */
    private void handleCommonStats(PeerStats stat) {
        if (!checkWorkable()) {
            return;
        }
        stat.videoCodecName = videoCodecName;
        stat.videoFrameHeight = videoFrameHeight;
        stat.videoFrameWidth = videoFrameWidth;
        stat.audioCodecName = audioCodecName;
        stat.id = mStream.getId();
        stat.connectType = connectType;
        stat.localIpAddress = localIpAddress;
        stat.remoteIpAddress = remoteIpAddress;
        stat.transportType = transportType;
        stat.totalRtt = totalRtt;
    }

    /**
     * Bitrate example: previous audioBytesSent 100000, now 140960. The delta of 40960 divided by
     * 1024 is 40, divided by mPeriod 2 is 20, passed through Util.Decimal2 and multiplied by 8,
     * giving 160. The new byte count is stored right after, so the next round measures from here.
     */
    private void handlePublisherStats() {
        if (!checkWorkable()) {
            return;
        }
        // 音频
        mPublishStats.audioBitrateSent = Util.Decimal2((audioBytesSent - mPublishStats.audioBytesSent) / 1024.0 / mPeriod) * 8;
        mPublishStats.audioBytesSent = audioBytesSent;
        mPublishStats.audioRtt = audioRtt;
        mPublishStats.audioInputLevel = audioInputLevel;
        mPublishStats.totalAudioEnergy = audioInputEnergy;
        // With zero packets counted, calcLostRate is skipped and the snapshot keeps its previous
        // audio packet counts and loss rate.
        if (audioPacketsSent != 0) {
            calcLostRate(audioPacketsSent, audioPacketsLostSent, mPublishStats, false);
        }

        // 视频
        mPublishStats.videoBitrateSent = Util.Decimal2((videoBytesSent - mPublishStats.videoBytesSent) / 1024.0 / mPeriod) * 8;
        mPublishStats.videoBytesSent = videoBytesSent;
        mPublishStats.videoFpsSent = videoFpsSent;
        mPublishStats.videoEncodeMs = videoEncodeMs;
        mPublishStats.videoRtt = videoRtt;
        mPublishStats.videoqpSum = videoqpSum;
        // 丢包率
        if (videoPacketsSent != 0) {
            calcLostRate(videoPacketsSent, videoPacketsLostSent, mPublishStats, true);
        }

        // 总码率
        mPublishStats.totalBitrateSent = Util.Decimal2(mPublishStats.videoBitrateSent + mPublishStats.audioBitrateSent);
        //总字节
        mPublishStats.totalBytesSent = mPublishStats.videoBytesSent + mPublishStats.audioBytesSent;

        // From here on, peerStats is the same object as the publisher snapshot.
        peerStats = mPublishStats;
    }

    /**
     * Mirrors handlePublisherStats for the receive side and uses the same delta, 1024, mPeriod and
     * ×8 bitrate formula on the received byte counters.
     */
    private void handleSubscriberStats() {
        if (!checkWorkable()) {
            return;
        }
        // 音频
        mSubscriberStats.audioBitrateReceived = Util.Decimal2((audioBytesReceived -
                mSubscriberStats.audioBytesReceived) / 1024.0 / mPeriod) * 8;
        mSubscriberStats.audioBytesReceived = audioBytesReceived;
        mSubscriberStats.audioJitterBufferMs = audioJitterBufferMs;
        mSubscriberStats.audioOutputLevel = audioOutputLevel;
        mSubscriberStats.totalAudioEnergy = audioOutputEnergy;
        // Skipped while no packets have been received, which leaves the previous counters and loss
        // rate in the snapshot.
        if (audioPacketsReceived != 0) {
            calcLostRate(audioPacketsReceived, audioPacketsLostReceived, mSubscriberStats, false);
        }

        // 视频
        mSubscriberStats.videoBitrateReceived = Util.Decimal2((videoBytesReceived - mSubscriberStats.videoBytesReceived) / 1024.0 / mPeriod) * 8;
        mSubscriberStats.videoBytesReceived = videoBytesReceived;
        mSubscriberStats.videoFpsDecode = videoFpsDecode;
        mSubscriberStats.videoFpsOutput = videoFpsOutput;
        mSubscriberStats.videoFpsReceived = videoFpsReceived;
        mSubscriberStats.videoCurrentDelayMs = videoCurrentDelayMs;
        mSubscriberStats.videoDecodeMs = videoDecodeMs;
        mSubscriberStats.videoJitterBufferMs = videoJitterBufferMs;
        // 丢包率
        if (videoPacketsReceived != 0) {
            calcLostRate(videoPacketsReceived, videoPacketsLostReceived, mSubscriberStats, true);
        }

        // Copied after the loss calculation. Its value does not depend on calcLostRate succeeding.
        mSubscriberStats.videoInterFrameDelayMax = videoInterFrameDelayMax;
        // 总码率
        mSubscriberStats.totalBitrateReceived = Util.Decimal2(mSubscriberStats.videoBitrateReceived + mSubscriberStats.audioBitrateReceived);
        //总字节
        mSubscriberStats.totalBytesReceived = mSubscriberStats.videoBytesReceived + mSubscriberStats.audioBytesReceived;

        // After this, peerStats is the same object as the subscriber snapshot.
        peerStats = mSubscriberStats;
    }

    /**
     * This and the three methods below forward to the quality monitor. They do nothing when
     * quality monitoring was not enabled at construction.
     */
    public void addObserver(StreamQualityEvents events) {
        if (mStreamQuality != null) {
            mStreamQuality.addObserver(events);
        }
    }

    public void addDefaultCheck(StreamParams params) {
        if (mStreamQuality != null) {
            mStreamQuality.addDefaultCheckParams(params);
        }
    }

    public void changeCheckStatus(boolean isEnable) {
        if (mStreamQuality != null) {
            mStreamQuality.changeCheckStatus(isEnable);
        }
    }

    public void changeCheckStatus(StreamParams params) {
        if (mStreamQuality != null) {
            mStreamQuality.changeCheckStatus(params);
        }
    }

    /**
     * Clamps a percentage to the range 0 to 100. A loss delta larger than the packet delta, for
     * example 12 lost against 10 counted, would otherwise give 120.
     */
    private double handleNormalData(double data) {
        if (data < 0) {
            return 0;
        } else if (data > 100) {
            return 100;
        } else {
            return data;
        }
    }

    /**
     * Updates the packet and loss counters and the loss rate in the snapshot for one media kind.
     * It returns false and leaves the previous loss counter and rate untouched when packets did
     * not increase or the loss counter went down.
     */
    private boolean calcLostRate(int newVal, int newLost, PeerStats stats, boolean isVideo) {
        int oldVal = 0;
        int oldLost = 0;

        if (mRole == Peer.Role.Publisher) {
            oldVal = isVideo ? ((PublisherStats) stats).videoPacketsSent : ((PublisherStats) stats).audioPacketsSent;
            oldLost = isVideo ? ((PublisherStats) stats).videoPacketsLostSent : ((PublisherStats) stats).audioPacketsLostSent;
        } else {
            oldVal = isVideo ? ((SubscriberStats) stats).videoPacketsReceived : ((SubscriberStats) stats).audioPacketsReceived;
            oldLost = isVideo ? ((SubscriberStats) stats).videoPacketsLostReceived : ((SubscriberStats) stats).audioPacketsLostReceived;
        }
        // new round and cumulative previous round statistics
        double rate = 0;
        // Deltas are taken against the counters stored in the snapshot during the previous
        // successful round.
        int pktCount = newVal - oldVal;
        int lostCount = newLost - oldLost;

        // The packet total is stored before the checks below. A rejected round therefore still
        // moves the packet baseline forward, while the loss baseline stays behind.
        if (mRole == Peer.Role.Publisher) {
            if (isVideo) {
                ((PublisherStats) stats).videoPacketsSent = newVal;
            } else {
                ((PublisherStats) stats).audioPacketsSent = newVal;
            }
        } else {
            if (isVideo) {
                ((SubscriberStats) stats).videoPacketsReceived = newVal;
            } else {
                ((SubscriberStats) stats).audioPacketsReceived = newVal;
            }
        }

        // No new packets while the total is non-zero means the stream stalled or the counter was
        // reset to a lower value. The round is logged and rejected.
        if (pktCount <= 0 && newVal != 0) {
            Log.w(TAG, (isVideo ? "[Video]" : "[Audio]") + " Freezed packets sent/received, current:" +
                    newVal + ", previous:" + oldVal + ". role:" + mRole);
            return false;
        }
        // A loss counter that decreased cannot yield a meaningful delta, so the round is rejected
        // without changing the stored loss count.
        if (lostCount < 0) {
            Log.w(TAG, (isVideo ? "[Video]" : "[Audio]") + " Invalid packets lost, current:" +
                    newLost + ", previous:" + oldLost + ". role:" + mRole);
            return false;
        }

        // Example: last total at loss 1000, current total 1500, loss 5 before and 10 now. That is
        // 5 lost over 500 packets, 1.0 percent. The mark then moves to 1500, so the next loss is
        // measured from there.
        if (lostCount > 0) {
            if (mRole == Peer.Role.Publisher) {
                int lastTotalPacketsSent = isVideo ? ((PublisherStats) stats).lastTotalPacketsWhenLostVideo : ((PublisherStats) stats).lastTotalPacketsWhenLostAudio;
                int pktSentCountDelta = newVal - lastTotalPacketsSent;
                rate = handleNormalData(Util.Decimal2((double) lostCount / pktSentCountDelta * 100));
                String logTag = "BJYRtcStats";
                StringBuilder msg = new StringBuilder();
                msg.append("[Publisher][").append(isVideo ? "video" : "audio").append("] total_pkt_sent:")
                        .append(newVal).append(", last_total_pkt_sent:")
                        .append(isVideo ? ((PublisherStats) stats).lastTotalPacketsWhenLostVideo : ((PublisherStats) stats).lastTotalPacketsWhenLostAudio)
                        .append(", cur_lost:")
                        .append(newLost).append(", last_lost:").append(oldLost)
                        .append(", lost_delta:").append(lostCount)
                        .append(", pkt_sent_delta:").append(pktSentCountDelta)
                        .append(", lost_rate:").append(rate);
                Log.d(logTag, msg.toString());
                if (isVideo) {
                    ((PublisherStats) stats).lastTotalPacketsWhenLostVideo = newVal;
                } else {
                    ((PublisherStats) stats).lastTotalPacketsWhenLostAudio = newVal;
                }
            } else {
                int lastTotalPacketsRecv = isVideo ? ((SubscriberStats) stats).lastTotalPacketsWhenLostVideo : ((SubscriberStats) stats).lastTotalPacketsWhenLostAudio;
                int pktRecvCountDelta = newVal - lastTotalPacketsRecv;
                rate = handleNormalData(Util.Decimal2((double) lostCount / pktRecvCountDelta * 100));
                String logTag = "BJYRtcStats";
                StringBuilder msg = new StringBuilder();
                msg.append("[Subscriber][").append(isVideo ? "video" : "audio").append("] total_pkt_recv:")
                        .append(newVal).append(", last_total_pkt_recv:")
                        .append(isVideo ? ((SubscriberStats) stats).lastTotalPacketsWhenLostVideo : ((SubscriberStats) stats).lastTotalPacketsWhenLostAudio)
                        .append(", cur_lost:").append(newLost)
                        .append(", last_lost:").append(oldLost)
                        .append(", lost_delta:").append(lostCount)
                        .append(", pkt_recv_delta:").append(pktRecvCountDelta)
                        .append(", lost_rate:").append(rate);
                Log.d(logTag, msg.toString());
                if (isVideo) {
                    ((SubscriberStats) stats).lastTotalPacketsWhenLostVideo = newVal;
                } else {
                    ((SubscriberStats) stats).lastTotalPacketsWhenLostAudio = newVal;
                }
            }
        }

        // With no new loss, rate is still 0 here, so the stored loss rate drops to 0 for this
        // round.
        if (mRole == Peer.Role.Publisher) {
            if (isVideo) {
                ((PublisherStats) stats).videoPacketsLostSent = newLost;
                ((PublisherStats) stats).videoPacketsLostRateSent = rate;
            } else {
                ((PublisherStats) stats).audioPacketsLostSent = newLost;
                ((PublisherStats) stats).audioPacketsLostRateSent = rate;
            }
        } else {
            if (isVideo) {
                ((SubscriberStats) stats).videoPacketsLostReceived = newLost;
                ((SubscriberStats) stats).videoPacketsLostRateReceived = rate;
            } else {
                ((SubscriberStats) stats).audioPacketsLostReceived = newLost;
                ((SubscriberStats) stats).audioPacketsLostRateReceived = rate;
            }
        }
        return true;
    }

    /**
     * mediaType decides which key list is read. A report missing it is dropped entirely, and it is
     * then not passed on to the quality monitor either.
     */
    private void parsePublisherStats(StatsReport report) {
        Map<String, String> reportMap = getReportMap(report);

        String reportType = reportMap.get("mediaType");
        if (reportType == null) {
            return;
        }

        boolean isAudioOn = reportType.contains("audio");
        boolean isVideoOn = reportType.contains("video");
        // Each key matches only its own branch in the loops below, because no key in a list is
        // contained in another key of the same list.
        String[] searchKeysVideo = {"bytesSent", "googFrameRateSent", "packetsLost", "packetsSent", "googAvgEncodeMs", "googRtt", "googFrameHeightInput", "googFrameWidthInput", "qpSum"};
        String[] searchKeysAudio = {"bytesSent", "packetsLost", "packetsSent", "googRtt", "audioInputLevel"};

        if (isVideoOn) {
            for (String keyVideo : searchKeysVideo) {
                String item = reportMap.get(keyVideo);
                if (item == null || item.isEmpty())
                    continue;

                // Long.parseLong throws NumberFormatException on a non-integer value. The
                // callback does not catch it, so the rest of that round would be lost.
                int value = (int) Long.parseLong(item);
                if (keyVideo.contains("bytesSent")) {
                    videoBytesSent = value;
                }
                if (keyVideo.contains("googFrameRateSent")) {
                    videoFpsSent = value;
                }
                if (keyVideo.contains("packetsLost")) {
                    videoPacketsLostSent = value;
                }
                if (keyVideo.contains("packetsSent")) {
                    videoPacketsSent = value;
                }
                if (keyVideo.contains("googAvgEncodeMs")) {
                    videoEncodeMs = value;
                }
                if (keyVideo.contains("googRtt")) {
                    videoRtt = value;
                }
                if (keyVideo.contains("googFrameHeightInput")) {
                    videoFrameHeight = value;
                }
                if (keyVideo.contains("googFrameWidthInput")) {
                    videoFrameWidth = value;
                }
                if (keyVideo.contains("qpSum")) {
                    videoqpSum = value;
                }
            }

            // When the codec name is absent, the name from an earlier report is kept.
            if (reportMap.get("googCodecName") != null) {
                videoCodecName = reportMap.get("googCodecName");
            }
        }

        if (isAudioOn) {
            for (String keyAudio : searchKeysAudio) {
                String item = reportMap.get(keyAudio);
                if (item == null || item.isEmpty())
                    continue;

                // Audio values use Integer.parseInt, so a value outside int range throws here
                // instead of being narrowed as the video values are.
                int value = Integer.parseInt(item);
                if (keyAudio.contains("bytesSent")) {
                    audioBytesSent = value;
                }
                if (keyAudio.contains("packetsLost")) {
                    audioPacketsLostSent = value;
                }
                if (keyAudio.contains("packetsSent")) {
                    audioPacketsSent = value;
                }
                if (keyAudio.contains("googRtt")) {
                    audioRtt = value;
                }
                if (keyAudio.contains("audioInputLevel")) {
                    audioInputLevel = value;
                }
            }
            // Parsed as a double, since this value is not an integer count.
            if (reportMap.get("totalAudioEnergy") != null) {
                audioInputEnergy = Double.parseDouble(reportMap.get("totalAudioEnergy"));
            }
            if (reportMap.get("googCodecName") != null) {
                audioCodecName = reportMap.get("googCodecName");
            }
        }

        // The whole map is passed on, not only the keys read above.
        if (mStreamQuality != null) {
            mStreamQuality.pushStats(reportMap);
        }
    }

    /**
     * Receive-side counterpart of parsePublisherStats. The received frame height and width write
     * into the same shared size fields that the send path uses.
     */
    private void parseSubscriberStats(StatsReport report) {
        Map<String, String> reportMap = getReportMap(report);

        String reportType = reportMap.get("mediaType");
        if (reportType == null) {
            return;
        }
        boolean isAudioOn = reportType.contains("audio");
        boolean isVideoOn = reportType.contains("video");
        // No key in either list is contained in another key of the same list, so each value lands
        // in exactly one field.
        String[] searchKeysVideo = {"bytesReceived", "googFrameRateDecoded", "googFrameRateOutput", "googFrameRateReceived",
                "packetsLost", "packetsReceived", "googCurrentDelayMs", "googDecodeMs", "googJitterBufferMs",
                "googFrameHeightReceived", "googFrameWidthReceived", "googInterframeDelayMax"};
        String[] searchKeysAudio = {"bytesReceived", "packetsLost", "packetsReceived", "googJitterBufferMs", "audioOutputLevel"};
        if (isVideoOn) {
            for (String keyVideo : searchKeysVideo) {
                String item = reportMap.get(keyVideo);
                if (item == null || item.isEmpty())
                    continue;

                int value = (int) Long.parseLong(item);
                if (keyVideo.contains("bytesReceived")) {
                    videoBytesReceived = value;
                }

                if (keyVideo.contains("googFrameRateDecoded")) {
                    videoFpsDecode = value;
                }

                if (keyVideo.contains("googFrameRateOutput")) {
                    videoFpsOutput = value;
                }

                if (keyVideo.contains("googFrameRateReceived")) {
                    videoFpsReceived = value;
                }
                if (keyVideo.contains("packetsLost")) {
                    videoPacketsLostReceived = value;
                }
                if (keyVideo.contains("packetsReceived")) {
                    videoPacketsReceived = value;
                }
                if (keyVideo.contains("googCurrentDelayMs")) {
                    videoCurrentDelayMs = value;
                }
                if (keyVideo.contains("googDecodeMs")) {
                    videoDecodeMs = value;
                }
                if (keyVideo.contains("googJitterBufferMs")) {
                    videoJitterBufferMs = value;
                }
                if (keyVideo.contains("googFrameHeightReceived")) {
                    videoFrameHeight = value;
                }
                if (keyVideo.contains("googFrameWidthReceived")) {
                    videoFrameWidth = value;
                }
                if (keyVideo.contains("googInterframeDelayMax")) {
                    videoInterFrameDelayMax = value;
                }
            }

            if (reportMap.get("googCodecName") != null) {
                videoCodecName = reportMap.get("googCodecName");
            }
        }

        if (isAudioOn) {
            for (String keyAudio : searchKeysAudio) {
                String item = reportMap.get(keyAudio);
                if (item == null || item.isEmpty())
                    continue;

                // Integer.parseInt throws for a value outside int range, unlike the narrowing long
                // parse used for video.
                int value = Integer.parseInt(item);
                if (keyAudio.contains("bytesReceived")) {
                    audioBytesReceived = value;
                }
                if (keyAudio.contains("packetsLost")) {
                    audioPacketsLostReceived = value;
                }
                if (keyAudio.contains("packetsReceived")) {
                    audioPacketsReceived = value;
                }
                if (keyAudio.contains("googJitterBufferMs")) {
                    audioJitterBufferMs = value;
                }
                if (keyAudio.contains("audioOutputLevel")) {
                    audioOutputLevel = value;
                }
            }
            if (reportMap.get("totalAudioEnergy") != null) {
                audioOutputEnergy = Double.parseDouble(reportMap.get("totalAudioEnergy"));
            }
            if (reportMap.get("googCodecName") != null) {
                audioCodecName = reportMap.get("googCodecName");
            }
        }

        // The whole map of this receive report is passed to the quality monitor.
        if (mStreamQuality != null) {
            mStreamQuality.pushStats(reportMap);
        }
    }

    /**
     * Only the active candidate pair is used. googRtt must be present and integer-valued, or
     * parseInt throws.
     */
    private void parseCandidatePairStats(StatsReport report) {
        Map<String, String> reportMap = getReportMap(report);

        String active = reportMap.get("googActiveConnection");
        if (active == null || !active.equals("true")) {
            return;
        }
        // These are assigned directly, so a key missing from the active pair stores null, and
        // handleCommonStats copies that null into the snapshot.
        connectType = reportMap.get("googRemoteCandidateType");
        localIpAddress = reportMap.get("googLocalAddress");
        remoteIpAddress = reportMap.get("googRemoteAddress");
        transportType = reportMap.get("googTransportType");
        totalRtt = Integer.parseInt(reportMap.get("googRtt"));
        // Only the byte counter for the current role is read; a missing value keeps the previous
        // one.
        if (mRole == Peer.Role.Publisher) {
            totalBytesSent = parseCounter(reportMap.get("bytesSent"), totalBytesSent);
        } else if (mRole == Peer.Role.Subscriber) {
            totalBytesReceived = parseCounter(reportMap.get("bytesReceived"), totalBytesReceived);
        }
    }

    /**
     * Synchronized and idempotent: a second call while running, or a call without an executor,
     * does nothing. Both tasks fire at once because the delay is 0, then repeat every mPeriod and
     * every mReportPeriod seconds.
     */
    public synchronized void start() {
        if (mStart || mExecutor == null) {     //已经开始
            return;
        }
        mStart = true;

        // 周期执行
        try {
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The collection round runs on the executor, so the timer thread is never
                    // blocked by parsing.
                    mExecutor.execute(() -> {
                        if (mPeerConnection == null) {
                            return;
                        }
                        getWebRTCStats();
                    });
                }
            }, 0, mPeriod * 1000);

            // Forwards the list kept by the last marked round. Because the mark is re-evaluated
            // every collection round, what gets forwarded depends on how the two periods line up.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mExecutor.execute(() -> {
                        if (mPeerConnection != null && mReporter != null && mReportMark) {
                            mReporter.onComplete(mStatsList);
                        }
                    });
                }
            }, 0, mReportPeriod * 1000);

        } catch (Exception e) {
            LogUtil.e("BJYRtcStats", "Can not schedule statistics timer:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * mStart is cleared before the timer is cancelled, so a getStats callback still in flight is
     * dropped by checkWorkable. Afterwards mTimer is null, so a later start cannot schedule
     * collection again.
     */
    public synchronized void stop() {
        LogUtil.v(TAG, "--== Stop BJYRtcStats for [" + (mStream == null ? "Unknown" : mStream.getId()) + "]");
        if (mCpuMonitor != null) {
            mCpuMonitor.pause();
        }
        if (null != mStreamQuality) {
            mStreamQuality.toggleCheck(false);
            mStreamQuality.reset();
        }

        mStart = false;

        mTimer.cancel();
        mTimer.purge();
        mTimer = null;
    }
}
