/*
 * Turns player callbacks into view-statistics reports sent as GET requests to a click-tracking
 * host. Setters supply the player, context, user, video, definition and source, and setVideoInfo
 * must run first, because sendEvent drops reports until videoItem is set and initialized is true.
 * onPlayerEvent and onStatusChange pick an event name, refresh endPosition and call
 * reportPlayEvent. reportPlayEvent adds event-specific parameters and hands them to sendEvent,
 * which adds the common ones, builds the URL and issues the request. Each sent report moves
 * beginPosition to endPosition, so successive reports describe consecutive spans of playback, and
 * a Timer repeats a normal report while playback runs.
 */
package com.baijiayun.videoplayer.statistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.playback.context.PBConstants;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.listeners.OnPlayerReportListener;
import com.baijiayun.videoplayer.log.BJLog;
import com.baijiayun.videoplayer.player.IPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.util.NetUtils;
import com.baijiayun.videoplayer.util.Utils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerStatisticsReporter {
    private IPlayer internalPlayer;
    /**
     * Start of the span covered by the next report; sendEvent sets it to endPosition after every
     * sent report, and the seek and skip-next cases overwrite it.
     */
    private long beginPosition = 0;
    private long endPosition = 0;
    private long playRequestTime = 0, firstFrameTime = 0, blockStartTime = 0;
    /**
     * waitTime is shared: firstplaywait fills it with the delay from the start event to the first
     * prepared, and blockend fills it with blockTime.
     */
    private long blockTime, waitTime;
    private String cdn;
    private long fileSize;
    private int seekTo;
    private int networkType;
    private int definitionType;
    private String playFileType = "";

    private int clientType = 3;
    private String userName;
    private String userIdentity;
    private Context context;
    private VideoItem videoItem;
    /**
     * Seconds between periodic reports; startReportTimer multiplies it by 1000 for the Timer's
     * milliseconds, so it must be positive, since Timer.schedule rejects a period of zero or less.
     */
    private int reportInterval = 120;
    /**
     * Only the buffering-stop case sets this true, so block and blockend reports need a buffering
     * stop since the last pause, tracked seek, completion, error, source change or definition
     * change.
     */
    private boolean isPlaying = false;
    private boolean firstPlay = true;
    private boolean seeking = false;
    /**
     * Set by enableReport and cleared once a seek has been reported, so each seek is tracked only
     * if enableReport was called before it.
     */
    private boolean reportEnabled = false;
    /**
     * 为false时丢弃下一次prepared后的play上报（随后恢复为true），setDefinition时置为false
     **/
    private boolean skipPlayEvent = true;

    /**
     * Set by setVideoInfo; sendEvent sends nothing while it is false.
     */
    public boolean initialized = false;
    private String uuid = null;
    /**
     * Sent as contenttype; nothing in this class assigns it after its declaration.
     */
    private int contentType = 0;

    private Timer reportTimer = null;
    private float speedUp = 1;

    private OnPlayerReportListener reportListener;

    private StatisticsHttpClient statisticsClient;

    private void startReportTimer() {

        // Guard keeps a single timer, so repeated play or resume events do not stack periodic
        // tasks.
        if (reportTimer != null) return;
        reportTimer = new Timer();
        // Runs on the Timer's own background thread, and each run reports the span since the
        // previous report.
        TimerTask reportTask = new TimerTask() {
            @Override
            public void run() {
                endPosition = internalPlayer.getCurrentPosition();
                reportPlayEvent("normal", beginPosition, endPosition);
            }
        };
        // With the default 120, the first periodic report comes 120000 ms after scheduling and
        // then every 120000 ms; a changed reportInterval only applies to the next timer created.
        reportTimer.schedule(reportTask, reportInterval * 1000, reportInterval * 1000);
    }

    private String buildBaseUrl() {
        String url;
        if ("www".equals(BJYPlayerSDK.customAPIPrefix)) {
            if (BJYPlayerSDK.DEPLOY_TYPE == PBConstants.LPDeployType.Product) {
                url = "https://click." + BJYPlayerSDK.customEnvironmentSuffix;
            } else {
                url = "https://test-click." + BJYPlayerSDK.customEnvironmentSuffix;
            }
        } else {
            if (BJYPlayerSDK.customAPIPrefix.endsWith("www")) {
                String prefix = BJYPlayerSDK.customAPIPrefix;
                int endIndex = prefix.lastIndexOf("www");
                url = "https://" + prefix.substring(0, endIndex) + "click." + BJYPlayerSDK.customEnvironmentSuffix;
            } else {
                url = "https://click." + BJYPlayerSDK.customEnvironmentSuffix;
            }
        }

        return url;
    }

    private void stopReportTimer() {
        if (reportTimer != null) {
            reportTimer.cancel();
            reportTimer = null;
        }
    }

    /**
     * Takes the text after the last dot as the file type, cut at the first question mark after it.
     * Example: .../v/a.mp4?t=1 gives mp4. If no dot is found past index 0, playFileType keeps its
     * previous value.
     */
    private void parsePlayFileType(String sourceUrl) {
        if (sourceUrl != null) {
            int index1 = sourceUrl.lastIndexOf(".");
            if (index1 > 0) { // 确保找到了`.`
                index1++;
                int index2 = sourceUrl.substring(index1).indexOf("?");
                if (index2 > 0) { // 这里只是去掉了query part，至于fragment part，如果有的话，就不管了
                    playFileType = sourceUrl.substring(index1, index2+index1);
                } else {
                    playFileType = sourceUrl.substring(index1);
                }
            }
        }
    }

    /**
     * Replaces uuid with the rest of the URL after the last uuid= marker, e.g. ...?uuid=ab12
     * yields ab12. Null, empty or marker-less URLs leave uuid unchanged.
     */
    private void parseUuid(String sourceUrl) {
        if (TextUtils.isEmpty(sourceUrl)) return;
        int index = sourceUrl.lastIndexOf("uuid=");
        if (index > 0) {
            index += 5;
            try {
                uuid = sourceUrl.substring(index);
            } catch (Exception e) {
            }
        }
    }

    public void enableReport() {
        reportEnabled = true;
    }

    /**
     * Maps numeric player events to reports; the bundle keys read depend on the event. Periodic
     * reporting starts on prepared, resume and the end of a stall or tracked seek, and stops on
     * pause, completion, skip next, and a tracked seek or stall.
     */
    public void onPlayerEvent(int event, Bundle bundle) {
        switch (event) {
            case -99053: // rate changed
                speedUp = bundle.getFloat("float_data");
                break;
            case -99018: // start
                playRequestTime = System.currentTimeMillis();
                break;
            case -99016: // skip next
                endPosition = internalPlayer.getCurrentPosition();
                reportPlayEvent("endplay", beginPosition, endPosition);

                // Runs after sendEvent moved beginPosition to the old endPosition, so spans for
                // the next item start from zero.
                beginPosition = 0;

                stopReportTimer();
                break;
            case -99013: // before seek
                // Without enableReport the seek is not tracked at all: no timer stop and no seek
                // report.
                if (!reportEnabled) return;
                // Keeps the position before the jump; the seek report later sends it as
                // playendtime.
                endPosition = internalPlayer.getCurrentPosition();
                stopReportTimer();
                isPlaying = false;
                seeking = true;
                break;
            case -99011: // buffering stop

                // blockTime is measured from blockStartTime, set by the last buffering start seen
                // while playing.
                if (isPlaying) {
                    blockTime = System.currentTimeMillis() - blockStartTime;
                    endPosition = internalPlayer.getCurrentPosition();
                    waitTime = blockTime;
                    reportPlayEvent("blockend", beginPosition, endPosition);
                    startReportTimer();
                }
                // Example: beginPosition 10000, pre-seek position 30000, landing at 60000 gives a
                // seek report with playbegintime 10000, playendtime 30000, duration 20000 and
                // seekto 60000.
                if (seeking && reportEnabled) {
                    seekTo = internalPlayer.getCurrentPosition();
                    reportPlayEvent("seek", beginPosition, endPosition);
                    // Overrides the value sendEvent just set, so the span after a seek starts at
                    // the landing point, not the pre-seek position.
                    beginPosition = seekTo;
                    startReportTimer();
                    seeking = false;
                    reportEnabled = false;
                }
                isPlaying = true;

                break;
            case -99010: // buffering start
                if (isPlaying) {
                    blockStartTime = System.currentTimeMillis();
                    endPosition = internalPlayer.getCurrentPosition();
                    reportPlayEvent("block", beginPosition, endPosition);
                    stopReportTimer();
                }
                break;
            case -99007: // completed
                isPlaying = false;
                endPosition = internalPlayer.getCurrentPosition();
                reportPlayEvent("endplay", beginPosition, endPosition);
                stopReportTimer();
                break;
            case -99006: // play resumed
                endPosition = internalPlayer.getCurrentPosition();
                reportPlayEvent("play", beginPosition, endPosition);
                startReportTimer();
                break;
            case -99005: // pause
                // Position comes from the event's argument rather than from the player.
                endPosition = bundle.getInt("int_arg1");
                reportPlayEvent("pause", beginPosition, endPosition);
                stopReportTimer();
                isPlaying = false;
                break;
            case -99004: // prepared
                // One-shot drop after setDefinition: the prepared that follows a definition switch
                // sends no play report and leaves the timer off, then the flag is rearmed.
                if (!skipPlayEvent) {
                    skipPlayEvent = true;
                    return;
                }
                endPosition = bundle.getInt("int_arg2");
                // Negative positions are clamped to 0 before reporting.
                if (beginPosition < 0) {
                    beginPosition = 0;
                }
                if (endPosition < 0) {
                    endPosition = 0;
                }
                networkType = NetUtils.getNetworkType(context);
                reportPlayEvent("play", beginPosition, endPosition);
                startReportTimer();

                // Runs after the play report, whose sendEvent already set beginPosition to
                // endPosition, so firstplaywait has duration 0 and only its waittime carries
                // information.
                if (firstPlay) {
                    waitTime = System.currentTimeMillis() - playRequestTime;
                    reportPlayEvent("firstplaywait", beginPosition, endPosition);
                }
                // Cleared even if sendEvent dropped the reports, so firstplaywait is attempted
                // once per reporter.
                firstPlay = false;
                break;
            case -99001: // url changed
                // Only the uuid is refreshed here; file type and cdn come through setSourceUrl.
                String url= bundle.getString("string_data");
                parseUuid(url);
            default:
                break;
        }
    }

    /**
     * Reports the error with the positions last recorded, without reading the player again.
     */
    public void onStatusChange(PlayerStatus newStatus) {
        if (newStatus == PlayerStatus.STATE_ERROR) {
            isPlaying = false;
            reportPlayEvent("playerror", beginPosition, endPosition);
            stopReportTimer();
        }
    }

    /**
     * Cancels pending statistics requests and the periodic timer; call it last.
     */
    public void release() {
        statisticsClient.cancel();
        statisticsClient = null;

        internalPlayer = null;
        if (reportTimer != null) {
            reportTimer.cancel();
            reportTimer = null;
        }
    }

    public PlayerStatisticsReporter() {
        statisticsClient = new StatisticsHttpClient();
    }

    public void setContext(Context context) {
        // Only the application context is kept, later used to read the network type on prepared.
        this.context = context.getApplicationContext();
    }

    public void setUserInfo(String name, String identity) {
        userName = name;
        userIdentity = identity;
    }

    private String appendQuery(String url, String queryString) {
        url += "?";
        url += queryString;
        return url;
    }

    private final String clickUrl = "http://click.statistics.example/gs.gif";
    private final String clickUrlBackup = "http://click.statistics.example/gs.gif";
    private final String testClickUrl = "http://test-click.statistics.example/gs.gif";

    /**
     * Must run before any report is sent: it sets videoItem and initialized, which sendEvent
     * checks, and starts a new uuid for this viewing. The interval is stored only for the next
     * timer created.
     */
    public void setVideoInfo(String sourceUrl, VideoItem item, VideoDefinition definition, String cdn, long fileSize) {
        videoItem = item;
        setReportInterval(item.reportInterval);
        definitionType = definition.getType();
        this.cdn = cdn;
        this.fileSize = fileSize;
        uuid = Utils.getUUID();
        parsePlayFileType(sourceUrl);
        initialized = true;
    }

    public void setReportInterval(int interval) {
        reportInterval = interval;
    }

    public void setPlayer(IPlayer player) {
        internalPlayer = player;
    }

    /**
     * Resets isPlaying so stall reports wait for the next buffering stop on the new source.
     */
    public void setSourceUrl(String sourceUrl, String cdn) {
        parsePlayFileType(sourceUrl);
        this.cdn = cdn;
        isPlaying = false;
    }

    /**
     * Marks the next prepared to be skipped, since it comes from the definition switch rather than
     * a new play.
     */
    public void setDefinition(int definition, long fileSize) {
        definitionType = definition;
        this.fileSize = fileSize;
        isPlaying = false;
        skipPlayEvent = false;
    }

    /**
     * Builds the event-specific parameters; duration is endPos minus startPos, e.g. 30000 and
     * 45000 give 15000. Only blockend adds extern, only firstplaywait and blockend add waittime,
     * only seek adds seekto.
     */
    private void reportPlayEvent(String event, long startPos, long endPos) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("uuid", uuid);
        paramsMap.put("type", "video_vod"); // 录堂视频
        paramsMap.put("event", event); // 事件名字
        paramsMap.put("playbegintime", String.valueOf(startPos));
        paramsMap.put("playendtime", String.valueOf(endPos));
        paramsMap.put("duration", String.valueOf(endPos - startPos));
        paramsMap.put("cdn", cdn);
        paramsMap.put("net", String.valueOf(networkCode(networkType))); // 网络环境
        paramsMap.put("resolution", definitionName(definitionType));// 视频质量
        paramsMap.put("playfiletype", String.valueOf(playFileType));
        paramsMap.put("filesize", String.valueOf(fileSize));
        paramsMap.put("contenttype", Integer.toString(contentType));
        paramsMap.put("speedup", String.valueOf(speedUp));

        if (event.equalsIgnoreCase("blockend")) {
            paramsMap.put("extern", String.valueOf(blockTime));
        }
        if (event.equalsIgnoreCase("firstplaywait") || event.equalsIgnoreCase("blockend")) {
            paramsMap.put("waittime", String.valueOf(waitTime));
        }

        if (event.equalsIgnoreCase("seek")) {
            paramsMap.put("seekto", String.valueOf(seekTo));
        }

        sendEvent(event, paramsMap);
    }

    /**
     * 补充公共参数后发送上报请求
     */
    private void sendEvent(String playEvent, HashMap<String, String> paramsMap) {
        // The early return also skips the beginPosition update below, so a dropped report does not
        // end the span.
        if (videoItem == null || !initialized) return;
        paramsMap.put("clientype", String.valueOf(clientType)); // 上报客户端类型
        paramsMap.put("partner_id", String.valueOf(videoItem.videoInfo.partnerId));
        paramsMap.put("totaltime", String.valueOf(videoItem.duration * 1000L));
        paramsMap.put("fid", String.valueOf(videoItem.videoId));
        paramsMap.put("guid", String.valueOf(videoItem.guid));
        paramsMap.put("version", "2.0.5.4");
        paramsMap.put("user_name", userName);
        paramsMap.put("user_number", String.valueOf(userIdentity));

        // Advances the span start for the next report here, so every event kind shares the same
        // rule.
        beginPosition = endPosition;
        // The final URL is the base host, /gs.gif, a question mark, then the encoded query.
        String url = buildBaseUrl() + "/gs.gif";
        url = appendQuery(url, encodeParams(paramsMap));
        // The listener receives the event name and parameter map before the request is issued,
        // then one line with its outcome.
        if (reportListener != null) {
            reportListener.onReport("Event = " + playEvent + ":");
            reportListener.onReport(paramsMap.toString());
        }
        statisticsClient.requestGet(url, new BJNetCallback() {
            @Override
            public void onFailure(HttpException httpException) {
                BJLog.e("stat http fail  : ", httpException.toString());
                if (reportListener != null) {
                    reportListener.onReport("http fail " + httpException.toString());
                }
            }

            @Override
            public void onResponse(BJResponse bjResponse) {
                if (reportListener != null) {
                    if (bjResponse.isSuccessful()) {
                        reportListener.onReport("http : success");
                    } else {
                        reportListener.onReport("http error : message " + bjResponse.message() + " code " + bjResponse.code());
                    }
                }
            }
        });
    }

    public void setReportListener(OnPlayerReportListener l) {
        reportListener = l;
    }

    /**
     * Joins key=value pairs with &; keys are not encoded, values are URL-encoded, and null or
     * empty values become key= with nothing after. Order follows HashMap iteration and is not
     * fixed.
     */
    private String encodeParams(HashMap<String, String> map) {
        final Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        StringBuilder builder = new StringBuilder();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(TextUtils.isEmpty(entry.getValue()) ? "" : URLEncoder.encode(entry.getValue()));
            if (iterator.hasNext()) {
                builder.append("&");
            }
        }
        return builder.toString();
    }


    /**
     * Maps definition types 0 to 4 to names; any other value, e.g. 7, is reported as audio.
     */
    private String definitionName(int definition) {
        switch (definition) {
            case 0:
                return "std";
            case 1:
                return "high";
            case 2:
                return "super";
            case 3:
                return "720p";
            case 4:
                return "1080p";
        }
        return "audio";
    }

    // 将NetUtils的网络类型转换为上报用的网络编码
    private int networkCode(int networkType) {
        // Types 2 and 4 both map to 3; unlisted types, including 0 and 1, map to 0.
        switch (networkType) {
            case 3:
                return 2;
            case 2:
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
        }
        return 0;
    }
}
