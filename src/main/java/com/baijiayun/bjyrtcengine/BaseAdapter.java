/*
 * Defines the shared contract for RTC engine adapters. Subclasses implement the room, publish,
 * subscribe, camera and rendering operations. The base keeps the context, user identity, event
 * observer, attach and publish flags, mirror mode and video encoder configuration. parseWebrtcExt
 * reads an extension map into the WebRTCExtParams created by the constructor, and pushes each
 * parsed resolution into mVideoEncConfig when a subclass has already assigned it.
 * getVideoResolution later reads the selected entry of that same configuration, while the
 * dual-stream and log-report methods here are no-op defaults that report success.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.WebRTCExtParams;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.VideoBaseProps;
import com.baijiayun.bjyrtcsdk.VideoEncConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseAdapter {
    private static final String TAG = "bjyrtc-BaseAdapter";

    protected Context mContext;
    protected String mLocalUserId;
    protected String mUserNumber;
    protected String mToken;

    /**
     * Null until a subclass stores one; the base class itself never reads it.
     */
    protected BJYRtcEventObserver mRtcEventObserver = null;

    protected WebRTCExtParams mWebRTCExtParams;

    /**
     * Only the audio flag is exposed by the base getter; isVideoAttached() is abstract, so
     * subclasses decide how video attachment is answered.
     */
    protected boolean isAudioAttached;
    protected boolean isVideoAttached;
    /**
     * Written only by setPublished and returned by isPublished; nothing else in the base changes
     * it.
     */
    protected boolean mSelfPublished;

    /**
     * Starts at AUTO_MIRROR and, because the base setter is empty, stays there unless a subclass
     * overrides setEncVideoMirrorMode or assigns the field.
     */
    protected BJYRtcCommon.VideoEncMirrorMode mVideoEncMirrorMode = BJYRtcCommon.VideoEncMirrorMode.AUTO_MIRROR;

    /**
     * Must be assigned by the subclass before parseWebrtcExt runs for parsed resolutions to reach
     * the encoder; while it is null, getVideoResolution returns null.
     */
    protected VideoEncConfig mVideoEncConfig;

    public void setEncVideoMirrorMode(BJYRtcCommon.VideoEncMirrorMode mode) {
        // 默认为空实现，需要控制镜像的适配器自行重写
    }

    /**
     * @return 返回 mVideoEncMirrorMode 的值
     */
    public BJYRtcCommon.VideoEncMirrorMode getEncVideoMirrorMode() {
        return mVideoEncMirrorMode;
    }

    protected BaseAdapter(Context context) {
        mContext = context;
        // Created eagerly so parseWebrtcExt, which returns early on null, has somewhere to store
        // values.
        mWebRTCExtParams = new WebRTCExtParams();
    }

    public abstract boolean initEngine(Map<String, Object> params);

    public abstract int joinRoom(Map<String, Object> params);

    public abstract void saveScreenshot(String userId, int streamType) throws IOException;

    public abstract void muteRemoteAudio(String remoteId, boolean mute, int type);

    public abstract void muteRemoteVideo(String remoteId, boolean mute, int type);

    public abstract void muteAllRemoteAudio(boolean mute);

    public abstract void muteAllRemoteVideo(boolean mute);

    public abstract int switchCamera();

    public abstract boolean isH264VideoCodecSupported();

    public abstract String getMediaServers();

    public abstract boolean switchMediaServer(String url);

    public abstract boolean getRemoteStreamStatus(String remoteId, int type);

    @Deprecated
    public abstract void unmuteRemoteVideo(String remoteId, BJYRtcEngine.BJYVideoCanvas videoCanvas, int type);

    public abstract void unsubscribe(String remoteId, int type);

    public abstract void subscribe(String remoteId, boolean isVideo, boolean isAudio, int type);

    public abstract void play(String remoteId, BJYRtcEngine.BJYVideoCanvas videoCanvas, int type);

    public abstract BJYRtcEngine.BJYVideoCanvas createVideoCanvas(boolean isLocal);

    public abstract void setLocalVideoMirror(boolean mirror);

    public abstract void startPreview(BJYRtcEngine.BJYVideoCanvas videoCanvas);

    public abstract void stopPreview();

    public abstract void setRtcEngineObserver(BJYRtcEventObserver observer);

    public abstract int muteLocalMic(boolean mute);

    public abstract int muteLocalCamera(boolean mute);

    public abstract void phoneStateChanged(boolean inPhone);

    public abstract void publish(boolean audio, boolean video);

    public abstract void publish(boolean mIsVideoPublish, boolean mIsAudioPublish, boolean mIsOpenLocal);

    public abstract void unpublish();

    public BJYRtcEngine.BJYVideoResolution getVideoResolution() {
        BJYRtcEngine.BJYVideoResolution ret = null;
        if (mVideoEncConfig != null) {
            VideoBaseProps props = mVideoEncConfig.getSelectedVideoProp();

            // Builds a new resolution from the width and height of whichever entry the config
            // currently reports as selected.
            ret = new BJYRtcEngine.BJYVideoResolution(props.resolution.width, props.resolution.height);
        }

        return ret;
    }

    public abstract boolean isFrontCamera();

    public abstract boolean setBlockConfig(List<Map<String, Object>> obscura);

    public abstract String getSdkVersion();

    public abstract void changeVideoResolutionByLevel(int level);

    public abstract void changeVideoResolutionByLevel(int level, int streamType);

    /**
     * Each of the three dual-stream methods returns 0 in the base, so callers see success even
     * from adapters that do not override them.
     */
    public int setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType streamType) {
        return 0;
    }

    public int setRemoteVideoStreamType(String userId, int type, BJYRtcCommon.DualStreamType streamType) {
        return 0;
    }

    public int enableDualStreamMode(boolean enable) {
        return 0;
    }

    public abstract void dispose();

    public boolean isAudioAttached() {
        return this.isAudioAttached;
    }

    public abstract boolean isVideoAttached();

    public boolean isPublished() {
        return this.mSelfPublished;
    }

    public abstract int enableSpeakerphone(boolean enabled);

    public boolean doTest() {
        return true;
    }

    protected void parseWebrtcExt(Map<String, Object> extParams) {
        if (mWebRTCExtParams == null) {
            return;
        }

        try {
            Map<String, String> resolutionMap = new HashMap<>();
            // The map is wrapped as JSON so nested values can be read uniformly; any exception
            // below jumps to the catch, skipping every later key, while values already stored stay
            // in place.
            JSONObject json = new JSONObject(extParams);
            if (json.has("resolution")) {
                // The value is turned into text and reparsed, so it may be either a nested map or
                // a JSON string; each of its entries is likewise read as text and parsed again in
                // the loop below.
                JSONObject resolutions = new JSONObject(json.get("resolution").toString());
                for (Iterator<String> iterator = resolutions.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    String value = resolutions.getString(key);
                    resolutionMap.put(key, value);
                }
                if (!resolutionMap.isEmpty()) {
                    // Entries are visited in HashMap order, not input order, and each is appended
                    // to mAVParams, so calling this method twice adds duplicates.
                    for (Map.Entry<String, String> entry : resolutionMap.entrySet()) {
                        JSONObject jsonObject = new JSONObject(entry.getValue());
                        WebRTCExtParams.AVParams avParams = new WebRTCExtParams.AVParams();
                        avParams.resolutionName = String.valueOf(jsonObject.get("name"));
                        // All seven keys are required: a missing one throws, leaving earlier
                        // entries in mAVParams and abandoning the rest of the parse.
                        avParams.width = jsonObject.getInt("width");
                        avParams.height = jsonObject.getInt("height");
                        avParams.frameRate = jsonObject.getInt("max_framerate");
                        avParams.minBitrate = jsonObject.getInt("min_bitrate");
                        avParams.maxBitrate = jsonObject.getInt("max_bitrate");
                        avParams.audioBitrate = jsonObject.getInt("audio_max_bitrate");

                        mWebRTCExtParams.mAVParams.add(avParams);

                        if (mVideoEncConfig != null) {
                            // Arguments go in the order name, width, height, max bitrate, frame
                            // rate, min bitrate, which differs from the order the fields are read
                            // above.
                            mVideoEncConfig.updateVideoPropByName(avParams.resolutionName, avParams.width, avParams.height, avParams.maxBitrate, avParams.frameRate, avParams.minBitrate);
                        }
                    }

                    if (mVideoEncConfig != null) {
                        mVideoEncConfig.printSupportedVideoProps();
                    }
                }
            }

            // log服务器解析
            if (json.has("webrtc_log_url")) {
                // A value that is not an array throws and ends parsing before the keyframe and
                // auto-switch keys are read.
                JSONArray logArray = json.getJSONArray("webrtc_log_url");
                for (int i = 0; i < logArray.length(); i++) {
                    String logServer = logArray.getString(i);
                    LogUtil.i(TAG, "Log server[" + i + "]:" + logServer);

                    // Empty entries are still logged but are not stored.
                    if (logServer.isEmpty()) {
                        continue;
                    }
                    mWebRTCExtParams.mLogServersUrl.add(logServer);
                }
            }

            // 关键帧间隔解析
            if (json.has("video_keyframe_interval")) {
                mWebRTCExtParams.videoKeyframeInterval = json.getInt("video_keyframe_interval");
            }

            // auto switch 参数解析
            if (json.has("auto_switch")) {
                JSONObject autoSwitchJson = json.getJSONObject("auto_switch");
                if (autoSwitchJson.has("enable")) {
                    int enableSwitch = autoSwitchJson.getInt("enable");
                    // Any nonzero value enables switching, e.g. 2 gives true; when the key is
                    // absent the earlier value is kept.
                    mWebRTCExtParams.enableAutoSwitch = enableSwitch != 0;
                }
                if (autoSwitchJson.has("thresholds")) {
                    String switchThreshold = autoSwitchJson.getString("thresholds");
                    // An empty threshold string leaves the earlier threshold in place.
                    if (switchThreshold != null && !switchThreshold.isEmpty()) {
                        mWebRTCExtParams.autoSwitchThreshold = switchThreshold;
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so the caller gets no signal that parsing stopped early.
            e.printStackTrace();
        }

    }

    public void setPublished(boolean isPublished) {
        mSelfPublished = isPublished;
    }

    /**
     * No-op in the base; adapters that report logs override it.
     */
    public void enableLogReport(boolean enable) {
    }

    /**
     * 设置弱网配置
     *
     * @param preLoss     起始丢包率
     * @param lossPeak    最大丢包率
     * @param waterLevel  等级
     * @param discardRate 丢弃率
     */
    public abstract void setRtcLagConfigs(int preLoss, int lossPeak, int waterLevel, int discardRate);

}
