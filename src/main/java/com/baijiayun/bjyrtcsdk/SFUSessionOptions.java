/*
 * Holds the options for an RTC session as plain mutable fields. Each setter stores its argument
 * unchanged and each getter returns it, with no validation or derived state. The one exception is
 * getMediaServerJSONObject, which wraps the excluded server list in a JSON object. Frame-rate,
 * loss-rate, window and delay settings start with fixed defaults and can be replaced together
 * through setConfigurations, while the string options stay null until set.
 */
package com.baijiayun.bjyrtcsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RTC参数配置类
 */
public class SFUSessionOptions {

    /*configuration*/
    // target server host:port
    private String SignalServerUrl = "wss://test-webrtc.example:3010";
    // produce simulcast stream or not
    private boolean SimulcastEnabled = false;
    /**
     * The keyframe interval defaults to 2000 and is stored and returned as given, with no unit
     * conversion here.
     */
    private int KeyframeInterval = 2000;
    private boolean AutoSwitchEnabled = true;
    private String AutoSwitchThresholds;

    @Deprecated
    private String MediaServer;
    private String ExcludedServerList;
    /*optional*/
    private String Area;
    private String UserNumber;
    private String PreferedServerList;//服务列表
    /**
     * Not initialized, so the reporting period is 0 until setReportPeriod is called.
     */
    private int mReportPeriod;//性能统计输出的打点周期
    /**
     * The six fields below form one group written together by setConfigurations; each keeps its
     * default here until that call.
     */
    private int mPubFrameRate = 5;
    private int mSubFrameRate = 5;
    private int mVideoLossRate = 20;
    private int mAudioLossRate = 30;
    private int mVideoFrameDelay = 200;
    private int mWin = 6;

    public SFUSessionOptions() {
    }

    public String getArea() {
        return Area;
    }

    public String getAutoSwitchThresholds() {
        return AutoSwitchThresholds;
    }

    public String getExcludedServerList() {
        return ExcludedServerList;
    }

    public int getKeyframeInterval() {
        return KeyframeInterval;
    }

    public String getMediaServer() {
        return MediaServer;
    }

    /**
     * Builds {"exclude": [ExcludedServerList]}, with the whole string as one array element and no
     * splitting, so "a,b" yields ["a,b"] rather than two entries.
     */
    public JSONObject getMediaServerJSONObject() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(ExcludedServerList);
        try {
            jsonObject.put("exclude", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public int getPubFrameRate() {
        return mPubFrameRate;
    }

    public int getReportPeriod() {
        return mReportPeriod;
    }

    public String getSignalServerUrl() {
        return SignalServerUrl;
    }

    public int getSubFrameRate() {
        return mSubFrameRate;
    }

    public String getUserNumber() {
        return UserNumber;
    }

    public int getVideoFrameDelay() {
        return mVideoFrameDelay;
    }

    public int getVideoLossRate() {
        return mVideoLossRate;
    }

    public int getWin() {
        return mWin;
    }

    public int getmAudioLossRate() {
        return mAudioLossRate;
    }

    public boolean isAutoSwitchEnabled() {
        return AutoSwitchEnabled;
    }

    public boolean isSimulcastEnabled() {
        return SimulcastEnabled;
    }

    public void setArea(String area) {
        Area = area;
    }

    public void setAutoSwitchEnabled(boolean autoSwitchEnabled) {
        AutoSwitchEnabled = autoSwitchEnabled;
    }

    public void setAutoSwitchThresholds(String autoSwitchThresholds) {
        AutoSwitchThresholds = autoSwitchThresholds;
    }

    /**
     * Arguments arrive with the subscribe frame rate first and the publish frame rate second, the
     * reverse of the assignment order below, so callers must follow this signature's order; there
     * are no range checks and every value replaces its field.
     */
    public void setConfigurations(int subFrameRate,
                                  int pubFrameRate,
                                  int videoLossRate,
                                  int audioLossRate,
                                  int win,
                                  int videoFrameDelay) {
        mPubFrameRate = pubFrameRate;
        mSubFrameRate = subFrameRate;
        mVideoLossRate = videoLossRate;
        mAudioLossRate = audioLossRate;
        mWin = win;
        mVideoFrameDelay = videoFrameDelay;
    }

    public void setExcludedServerList(String excludedServerList) {
        ExcludedServerList = excludedServerList;
    }

    public void setKeyframeInterval(int keyframeInterval) {
        KeyframeInterval = keyframeInterval;
    }

    public void setMediaServer(String mediaServer) {
        MediaServer = mediaServer;
    }

    /**
     * 设置性能统计输出的打点周期
     * @param reportPeriod  打点周期
     */
    public void setReportPeriod(int reportPeriod) {
        this.mReportPeriod = reportPeriod;
    }

    public void setSignalServerUrl(String signalServerUrl) {
        SignalServerUrl = signalServerUrl;
    }

    /**
     * whether produce simulcast stream
     */
    public void setSimulcastEnabled(boolean simulcastEnabled) {
        SimulcastEnabled = simulcastEnabled;
    }

    public void setUserNumber(String userNumber) {
        UserNumber = userNumber;
    }
}
