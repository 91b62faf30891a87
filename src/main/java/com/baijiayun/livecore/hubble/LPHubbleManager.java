/*
 * Builds telemetry payloads for a live room and sends them through the shared VideoInfoClient. Two
 * paths exist: room lifecycle, click, heartbeat, server-switch and down-block reports go through
 * fillCommonParam and onEvent to requestVideoInfo, tagged with a numeric event id. Media
 * heartbeat, block and failure reports go through addCommonParams and onNewEvent to sendHeartbeat.
 * Room and user data come from the LPSDKContext given at construction, and recorder and player
 * data from the LiveRoom set later by initLiveRoom. enterRoomPayload is kept across calls, so keys
 * stored before or by enterRoom are also read later by onUDPDownBlock.
 */
package com.baijiayun.livecore.hubble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.baijia.baijiashilian.liveplayer.LivePlayerInfo;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.livecore.LinkTagUtils;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.VideoInfoClient;
import com.baijiayun.livecore.DeviceInfoUtils;
import com.baijiayun.livecore.models.LPHeartBeatModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.utils.LPDeviceUuidFactory;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.impl.LPRTCPlayerReplaceImpl;
import com.baijiayun.livecore.wrapper.impl.LPRTCRecorderImpl;
import com.baijiayun.livecore.wrapper.model.LPAVMediaModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hubble 上报管理器
 */
public class LPHubbleManager {
    /**
     * failType codes that onUpLoadFail writes into the payload unchanged, one per stage that
     * failed.
     */
    public static final int FAIL_WWW = 0;//拉www接口
    public static final int FAIL_MS = 1;//连masterServer服务器
    public static final int FAIL_RS = 2;//连roomServer服务器
    public static final int FAIL_MEDIA_CONNECT = 3;//媒体服务器连接
    public static final int FAIL_AV_PLAY = 4;//mediaServer播放媒体服务器
    public static final int FAIL_MEDIA_PUBLISH = 5;//mediaServer发布服务器
    public static final String TAG = "LPHubbleManager";
    /**
     * Values written to the "event" key by addCommonParams: a plain heartbeat, a block report, or
     * a failure report.
     */
    public static final int EVENT_HEART = 0;//上行心跳
    public static final int EVENT_BLOCK = 1;//上行卡顿
    public static final int EVENT_FAIL = 2;//上行失败


    /**
     * Read from the host app's manifest metadata in the constructor. It stays null if that lookup
     * throws, and "sdk" is then sent as "BJHLLivePlayerCoreVersion null".
     */
    private String version;
    private VideoInfoClient hubbleWebServer;
    private LiveRoom liveRoom;
    private LPSDKContext lpsdkContext;
    /**
     * Kept for the manager's lifetime and only emptied by onDestroy. Keys added through
     * enterRoomPayloadPut go out with enterRoom, and "time_rs_login" is copied from it by
     * onUDPDownBlock.
     */
    private HashMap<String, Object> enterRoomPayload = new HashMap<>();
    private Context context;

    /**
     * Any failure while reading metadata is caught and printed, so construction never fails on a
     * missing meta-data bundle. The client is the shared instance from
     * VideoInfoClient.getInstance.
     */
    public LPHubbleManager(Context context, LPSDKContext lpsdkContext) {
        this.context = context;
        this.lpsdkContext = lpsdkContext;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            version = appInfo.metaData.getString("BJHLLivePlayerCoreVersion");
        } catch (Exception e) {
            e.printStackTrace();
        }
        hubbleWebServer = VideoInfoClient.getInstance();
    }

    /**
     * Fills every field of a new-style report in place. It falls back to placeholders such as -1,
     * "-1" or "" wherever the context, user, recorder or player is missing. The eight counters go
     * straight to fixed keys.
     */
    @SuppressLint("DefaultLocale")
    private void addCommonParams(int event, HashMap<String, Object> param, int openMicNum, int openCameraNum, int audioStreamNum, int videoStreamNum, int blockOpenMicNum, int blockOpenVideoNum,
                                 int accOpenMicNum, int accOpenVideoNum) {
        // An exception anywhere in this block is only printed. The caller still sends the map with
        // whatever keys were written before the throw.
        try {
            //通用参数
            param.put("event", event);
            param.put("sdk", "BJHLLivePlayerCoreVersion " + version);
            param.put("client", LPConstants.LPEndType.Android.getType());
            param.put("device", DeviceInfoUtils.getDeviceName());
            // An empty partner id is sent as "0", the same as when there is no SDK context.
            if (lpsdkContext != null && !TextUtils.isEmpty(lpsdkContext.getPartnerId())) {
                param.put("partner", lpsdkContext.getPartnerId());
            } else {
                param.put("partner", "0");
            }

            //房间参数
            if (lpsdkContext != null && lpsdkContext.getRoomInfo() != null) {
                // product is 1 only for the NewSmallGroup room type and 0 for any other type.
                param.put("product", lpsdkContext.getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup ? 1 : 0);
                param.put("room", lpsdkContext.getRoomInfo().roomId);
                param.put("roomType", lpsdkContext.getRoomInfo().liveRoomType);
                param.put("webrtcType", lpsdkContext.getRoomInfo().webRTCType);
            } else {
                param.put("product", -1);
                param.put("room", -1);
                param.put("roomType", -1);
                param.put("webrtcType", -1);
            }


            //用户参数
            if (lpsdkContext != null && lpsdkContext.getCurrentUser() != null) {
                param.put("uid", TextUtils.isEmpty(lpsdkContext.getCurrentUser().userId) ? "" : lpsdkContext.getCurrentUser().userId);
                param.put("unum", lpsdkContext.getCurrentUser().number);
                String name = lpsdkContext.getCurrentUser().name;
                // An empty or null name is sent as "".
                param.put("uname", TextUtils.isEmpty(name) ? "" : name);
                if (lpsdkContext.getCurrentUser().getType() != null) {
                    param.put("urole", lpsdkContext.getCurrentUser().getType().getType());
                } else {
                    param.put("urole", -1);
                }
            } else {
                // Without a current user the id and number become "-1" and the role -1, so user
                // and no-user reports differ in field types.
                param.put("uid", "-1");
                param.put("unum", "-1");
                param.put("uname", "");
                param.put("urole", -1);
            }


            //是否是主讲
            //是否开启音频或视频
            //上行节点（逗点隔开，如音视频同时上行，使用者值的节点将重复）
            //上行媒体质量（视频分辨率）
            if (liveRoom != null && liveRoom.getRecorder() != null) {
                // The recorder branch runs only after initLiveRoom has been called with a room
                // that has a recorder. Before that, the else branch sends placeholders.
                param.put("presenter", isPresenter() ? 1 : 0);
                if (liveRoom.getRecorder().isAudioAttached() || liveRoom.getRecorder().isVideoAttached()) {
                    // upLink is 2 when the room uses WebRTC, 1 for a TCP recorder and 0 otherwise.
                    // It is only set when audio or video is attached, and is the string "-1" when
                    // neither is.
                    param.put("upLink", liveRoom.isUseWebRTC() ? 2 : liveRoom.getRecorder().getLinkType() == LPConstants.LPLinkType.TCP ? 1 : 0);

                } else {
                    param.put("upLink", "-1");
                }

                // The up node tag is reported only when the up-link server has a non-empty IP and
                // some track is attached. In every other case it is an empty string.
                if (liveRoom.getRecorder().getUpLinkServer() != null && !TextUtils.isEmpty(liveRoom.getRecorder().getUpLinkServer().ipAddr)) {
                    if ((liveRoom.getRecorder().isVideoAttached() || liveRoom.getRecorder().isAudioAttached())) {
                        param.put("upNodeList", liveRoom.getRecorder().getUpLinkServer().tag);
                    } else {
                        param.put("upNodeList", "");
                    }
                } else {
                    param.put("upNodeList", "");
                }


                // getVideoDefinition is safe to call here because liveRoom and its recorder were
                // just checked for null.
                param.put("upWh", getVideoDefinition());
                if (lpsdkContext.getAVManager() != null) {
                    // Non-WebRTC stats come from the live player's info for the recorder's stream
                    // id. With no player or no stream info, fps and lossRate are 0.
                    if (!lpsdkContext.getAVManager().isUseWebRTC()) {
                        if (lpsdkContext.getAVManager().getLivePlayer() != null) {
                            LivePlayerInfo livePlayerInfo = lpsdkContext.getAVManager().getLivePlayer().getStreamInfo(liveRoom.getRecorder().getStreamId());
                            if (livePlayerInfo != null) {
                                //获取采集帧率（暂时只有视频，音频为0）
                                param.put("fps", livePlayerInfo.getCaptureFps());
                                //获取丢包率（视频丢包取视频丢包，音频丢包取音频丢包）
                                param.put("lossRate", liveRoom.getRecorder().isVideoAttached() ? livePlayerInfo.getVideoLossRate() : livePlayerInfo.getAudioLossRate());
                            } else {
                                param.put("fps", 0);
                                param.put("lossRate", 0);
                            }
                        } else {
                            param.put("fps", 0);
                            param.put("lossRate", 0);
                        }
                    } else {
                        // With WebRTC the recorder is cast to LPRTCRecorderImpl and its latest
                        // local stream stats are read from its holder.
                        LPRTCRecorderImpl lpRTCRecorder = (LPRTCRecorderImpl) liveRoom.getRecorder();
                        BJYRtcEventObserver.LocalStreamStats localStreamStats = (BJYRtcEventObserver.LocalStreamStats) lpRTCRecorder.getLocalStreamStatsHolder().getParameter();
                        // The double loss rate is truncated to an int, so 3.8 is sent as 3. The
                        // video rate is used when video is attached and the audio rate otherwise.
                        if (localStreamStats != null) {
                            //获取采集帧率（暂时只有视频，音频为0）
                            param.put("fps", localStreamStats.fpsSent);
                            //获取丢包率（视频丢包取视频丢包，音频丢包取音频丢包）
                            param.put("lossRate", Double.valueOf(lpRTCRecorder.isVideoAttached() ? localStreamStats.videoPacketsLostRateSent : localStreamStats.audioPacketsLostRateSent).intValue());
                        } else {
                            param.put("fps", 0);
                            param.put("lossRate", 0);
                        }
                    }
                } else {
                    param.put("fps", 0);
                    param.put("lossRate", 0);
                }
            } else {
                // Without a room or recorder, upLink and upWh are integer -1 here, while the
                // attached-nothing branch above sends upLink as the string "-1".
                param.put("presenter", -1);
                param.put("upLink", -1);
                param.put("upNodeList", "");
                param.put("upWh", -1);
                param.put("fps", 0);
                param.put("lossRate", 0);
            }

            // downNodeList lists the nodes this client pulls from.
            if (liveRoom != null && liveRoom.getPlayer() != null) {
                // In mix mode there is one mixed stream. Its RTMP URL is reported only when a
                // presenter exists and the player is an LPRTCPlayerReplaceImpl, and otherwise it
                // is empty.
                if (liveRoom.getSpeakQueueVM().isMixModeOn()) {
                    if (!TextUtils.isEmpty(liveRoom.getSpeakQueueVM().getPresenter()) || liveRoom.getPresenterUser() != null) {
                        LPPlayer livePlayer = liveRoom.getPlayer();
                        param.put("downNodeList", livePlayer instanceof LPRTCPlayerReplaceImpl ? ((LPRTCPlayerReplaceImpl) livePlayer).buildRtmpMixUrl() : "");
                    } else {
                        param.put("downNodeList", "");
                    }
                } else {
                    ConcurrentHashMap<String, LPAVMediaModel> chmUserStream = liveRoom.getPlayer().getChmUserStream();
                    ConcurrentHashMap<String, LPMediaModel> chmUserMediaModel = liveRoom.getPlayer().getChmUserMediaModel();
                    // Each stream is paired with the media model under the same user key.
                    if (chmUserStream != null && chmUserStream.size() != 0) {
                        StringBuilder downStrings = new StringBuilder();
                        int count = chmUserStream.size();
                        int index = 0;
                        for (Map.Entry<String, LPAVMediaModel> entry : chmUserStream.entrySet()) {
                            LPAVMediaModel lpavMediaModel = entry.getValue();
                            LPMediaModel lpMediaModel = chmUserMediaModel.get(entry.getKey());
                            // A stream is listed only if it has a non-empty tag and its media
                            // model shows audio or video on.
                            if (lpMediaModel != null && lpavMediaModel != null && !TextUtils.isEmpty(lpavMediaModel.tag) && (lpMediaModel.videoOn || lpMediaModel.audioOn)) {
                                downStrings.append(lpavMediaModel.tag);
                                // The comma test uses the total map size and a counter of listed
                                // tags. With three entries that all qualify, tags a, b and c give
                                // "a,b,c".
                                if (count > 1 && index < count - 1) {
                                    downStrings.append(",");
                                }
                                index++;
                            }
                        }
                        param.put("downNodeList", downStrings.toString());

                    } else {
                        param.put("downNodeList", "");
                    }
                }
            } else {
                param.put("downNodeList", "");
            }


            // The counter arguments are stored under these keys as passed: openMicNum as
            // upBlockCnt, openCameraNum as downBlockCnt, audioStreamNum as upCnt, and
            // videoStreamNum as downCnt.
            param.put("upBlockCnt", openMicNum);
            param.put("downBlockCnt", openCameraNum);
            param.put("upBlockCntOp", blockOpenMicNum);
            param.put("downBlockCntOp", blockOpenVideoNum);
            param.put("upAccCnt", accOpenMicNum);
            param.put("downAccCnt", accOpenVideoNum);
            param.put("upCnt", audioStreamNum);
            param.put("downCnt", videoStreamNum);
            //卡顿
            param.put("blockType", "");
            // These block and failure fields get neutral defaults here. onUpLoadBlock and
            // onUpLoadFail overwrite them after this method returns.
            param.put("failType", -1);
            param.put("downWh", "-1");
            param.put("downLink", "-1");
            param.put("downServer", "");


            // CPU usage is sent as "-1" on Android 8.0 (API 26) and later. Below that it is
            // formatted with two decimals in the default locale, for example 37.5 becomes "37.50".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                param.put("cpu", "-1");
            } else {
                try {
                    param.put("cpu", String.format("%.2f", DeviceInfoUtils.getSystemCpuUsage()));
                } catch (Exception e) {
                    param.put("cpu", "-1");
                    e.printStackTrace();
                }
            }
            // If the memory lookup throws, no "mem" key is written at all.
            try {
                if (lpsdkContext != null)
                    param.put("mem", String.format("%.2f", DeviceInfoUtils.getMemoryUsagePercent(lpsdkContext.getContext())));
                else
                    param.put("mem", "-1");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Only the outer try catches exceptions from the room, user, recorder and player
            // lookups above.
            e.printStackTrace();
        }


    }

    /**
     * Adds host app and device details for the enter-room report. Any exception is printed and
     * leaves the keys written so far.
     */
    private void fillAdditionalInformation(HashMap<String, Object> payload) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = null;
            PackageInfo pi = null;
            // If either package lookup throws NameNotFoundException, applicationInfo is reset to
            // null. The name then falls back to "(unknown)" even when the first lookup succeeded.
            try {
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                pi = packageManager.getPackageInfo(context.getPackageName(), 0);
            } catch (final PackageManager.NameNotFoundException e) {
                applicationInfo = null;
            }

            // This puts the label in app_name. In enterRoom this method runs after
            // fillCommonParam, so its app_version (the host versionName) replaces the SDK version
            // written there.
            final String applicationName = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");

            final String appVersion = pi != null ? pi.versionName : "(unknow)";

            String appName = applicationName;
            String appVer = appVersion;
            String appId = context.getPackageName();

            String sdkVer = version;

            WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            Display display = wm != null ? wm.getDefaultDisplay() : null;
            // The point stays at 0,0 when no display is available, so mob_resolution is then sent
            // as "0*0".
            Point size = new Point();
            if (display != null) {
                display.getSize(size);
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String network = tm != null ? tm.getNetworkOperatorName() : null;

            payload.put("app_name", appName);
            payload.put("app_version", appVer);
            payload.put("app_id", appId);
            payload.put("sdk_version", sdkVer);
            payload.put("mob_model", DeviceInfoUtils.getDeviceName());
            payload.put("mob_resolution", size.x + "*" + size.y);
            payload.put("mob_firm", Build.MANUFACTURER);
            payload.put("mob_os", DeviceInfoUtils.getAndroidVersion());
            payload.put("mob_cpu", Build.HARDWARE + " " + Build.BOARD + " " + Build.CPU_ABI);
            payload.put("mob_ram", DeviceInfoUtils.getTotalMemoryGB(context));
            // With no operator name the network is "unknown". Otherwise it is the operator name
            // plus the network type, separated by a space.
            payload.put("mob_network", TextUtils.isEmpty(network) ? "unknown" : network + " " + DeviceInfoUtils.getNetworkType(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the fields shared by every old-style report: fixed client markers, a millisecond
     * timestamp, the SDK version, room, user and partner ids, and the device UUID. A throw is only
     * printed, leaving later keys such as uuid unset.
     */
    private void fillCommonParam(HashMap<String, Object> payload) {
        try {
            payload.put("client_type", "3");//	String	客户端类型(3:android)
            payload.put("platform", "android");//	String	平台
            payload.put("time", String.valueOf(System.currentTimeMillis()));//	Long	时间戳
            payload.put("fe_version", "");//	String	HTML前端版本号
            payload.put("cef_version", "");//	String	CEF浏览器内核版本号
            // The SDK version from the manifest goes into app_version. enterRoom later replaces it
            // through fillAdditionalInformation.
            payload.put("app_version", version);//	String	应用客户端版本号或前端版本号
            payload.put("app_tag", "BJLiveCore");//	String	应用英文简称（used in searching by tag)

            // Room fields are skipped without room info. class_type is "1" for a Single room and
            // "2" for any other type.
            if (lpsdkContext.getRoomInfo() != null) {
                payload.put("class_id", String.valueOf(lpsdkContext.getRoomInfo().roomId));//	int	课程id
                payload.put("class_type", lpsdkContext.getRoomInfo().roomType == LPConstants.LPRoomType.Single ? "1" : "2");
            }
            // getCurrentUser is used without a null check. If it is null, the exception lands in
            // the catch below and user_*, partner_id and uuid are not written.
            payload.put("user_name", lpsdkContext.getCurrentUser().name);//	String	用户昵称
            if (!TextUtils.isEmpty(lpsdkContext.getCurrentUser().userId))//	String	用户id
                payload.put("user_id", String.valueOf(lpsdkContext.getCurrentUser().userId));
            if (!TextUtils.isEmpty(lpsdkContext.getCurrentUser().number))
                payload.put("user_number", String.valueOf(lpsdkContext.getCurrentUser().number));
            if (lpsdkContext.getCurrentUser().type != null)
                payload.put("user_type", String.valueOf(lpsdkContext.getCurrentUser().type.getType()));//	int	用户角色
            payload.put("partner_id", lpsdkContext.getPartnerId());//	String	合作方id
            payload.put("uuid", getUUID(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new LPDeviceUuidFactory is built on every call, and its UUID is returned in standard
     * string form.
     */
    private static String getUUID(Context context) {
        LPDeviceUuidFactory deviceUuidFactory = new LPDeviceUuidFactory(context);
        UUID uuid = deviceUuidFactory.getDeviceUuid();
        return uuid.toString();
    }


    /**
     * 获取当前机制分辨率
     */
    private int getVideoDefinition() {
        // With video attached, the resolution code is returned. With audio only, the result is 0.
        // With nothing attached, the outer test passes and the inner test fails, giving -1.
        if (liveRoom.getRecorder().isVideoAttached() || !liveRoom.getRecorder().isAudioAttached()) {
            if (liveRoom.getRecorder().isVideoAttached() || liveRoom.getRecorder().isAudioAttached()) {
                LPConstants.LPResolutionType resolutionType = liveRoom.getRecorder().getVideoDefinition();
                int def;
                // Resolution codes: LOW is 1, HIGH is 2, _720 is 4, _1080 is 5. Any other value
                // gives -1.
                switch (resolutionType) {
                    case LOW:
                        def = 1;
                        break;
                    case HIGH:
                        def = 2;
                        break;
                    case _720:
                        def = 4;
                        break;
                    case _1080:
                        def = 5;
                        break;
                    default:
                        def = -1;
                }
                return def;
            } else {
                return -1;
            }
        } else {
            // 仅音频上行
            return 0;
        }

    }


    /**
     * Stamps the old-style report with its id and sends it. For example, id "3" yields event_id
     * "3" and event_tag "live_3".
     */
    private void onEvent(String eventID, HashMap<String, Object> payload) {
        payload.put("bjy", "1");
        payload.put("event_id", eventID);
        // Nothing is sent once onDestroy has released the client, because hubbleWebServer is then
        // null.
        payload.put("event_tag", "live_" + eventID);
        if (hubbleWebServer != null) {
            hubbleWebServer.requestVideoInfo(payload, null);
        }
        // Only in the Test deployment is the one-argument printPayload reached, and its body is
        // empty.
        if (lpsdkContext != null && lpsdkContext.getDeployType() == LPConstants.LPDeployType.Test) {
            printPayload(payload);
        }
    }

    /**
     * New-style reports use sendHeartbeat instead of requestVideoInfo and carry no event_id or
     * event_tag. The type is in the "event" key set by addCommonParams.
     */
    private void onNewEvent(HashMap<String, Object> payload) {
        //新版本上报
        if (hubbleWebServer != null) {
            hubbleWebServer.sendHeartbeat(payload, null);
        }
    }


    /**
     * Has an empty body, so the onEvent call in Test deployment logs nothing.
     */
    private void printPayload(HashMap<String, Object> payload) {
    }

    /**
     * Logs each entry at debug level as "hubble:key:value" under the given tag.
     */
    private void printPayload(String tag, HashMap<String, Object> payload) {
        Set<String> keys = payload.keySet();
        for (String key : keys) {
            Log.d(tag, "hubble:" + key + ":" + payload.get(key));
        }
    }


    /**
     * Sends event "1" using the kept enterRoomPayload. Keys stored earlier through
     * enterRoomPayloadPut go out with it, and a second call overwrites the same map.
     */
    public void enterRoom() {
        fillCommonParam(enterRoomPayload);
        enterRoomPayload.put("ms", lpsdkContext.getMasterServerIpAddress().getAll());//	String	masterserver地址
        enterRoomPayload.put("rs", lpsdkContext.getRoomServer().getCurrentIpAddress());//	String	roomserver地址
        enterRoomPayload.put("cs", lpsdkContext.getMasterInfo().chatServer.url);//	string	聊天服务器地址
        // status is always "0" here, whatever the room state.
        enterRoomPayload.put("status", "0");//	int	是否可以进入教室 1: 可以 0: 不可以
        enterRoomPayload.put("info_type", "1");//  int     类型
        // This must run after fillCommonParam, since its app_version replaces the SDK version
        // written there.
        fillAdditionalInformation(enterRoomPayload);
        onEvent("1", enterRoomPayload);
    }

    /**
     * Stores a key in the kept enter-room map. "time_rs_login" stored here is later copied into
     * down-block reports as enter_stamp.
     */
    public void enterRoomPayloadPut(String key, String value) {
        enterRoomPayload.put(key, value);
    }


    /**
     * Sends event "2" with only the common fields on a fresh map.
     */
    public void exitRoom() {
        HashMap<String, Object> payload = new HashMap<>();
        fillCommonParam(payload);
        payload.put("info_type", "2");
        onEvent("2", payload);
    }


    /**
     * Until this is called, liveRoom is null. addCommonParams then sends recorder and player
     * placeholders, and isPresenter returns false.
     */
    public void initLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    /**
     * Compares user ids with TextUtils.equals, so two null ids count as equal and make this true.
     */
    public boolean isPresenter() {
        return liveRoom != null && liveRoom.getCurrentUser() != null && liveRoom.getPresenterUser() != null && TextUtils.equals(liveRoom.getCurrentUser().getUserId(), liveRoom.getPresenterUser().getUserId());
    }


    /**
     * Sends event "7" with the caller's operation type as opt_type.
     */
    public void onClickEvent(String optType) {
        HashMap<String, Object> payload = new HashMap<>();
        fillCommonParam(payload);
        payload.put("opt_type", optType);//	int	类型
        payload.put("info_type", "7");
        onEvent("7", payload);
    }


    /**
     * Clears the kept enter-room map, drops both context references, and releases the client.
     * Later onEvent and onNewEvent calls then send nothing.
     */
    public void onDestroy() {
        enterRoomPayload.clear();
        context = null;
        lpsdkContext = null;
        if (hubbleWebServer != null) {
            hubbleWebServer.release();
            hubbleWebServer = null;
        }
    }



    /**
     * Sends event "10" with only the common fields.
     */
    public void onDisConnect() {
        HashMap<String, Object> payload = new HashMap<>();
        fillCommonParam(payload);
        payload.put("info_type", "10");//	int	类型
        onEvent("10", payload);
    }


    /**
     * Sends event "3" with the link count. When a model is given, it adds fields suffixed 0 that
     * describe that single linked user.
     */
    public void onHeartbeat(LPHeartBeatModel lpHeartBeatModel, int link_count) {
        HashMap<String, Object> payload = new HashMap<>();
        fillCommonParam(payload);
        payload.put("link_count", String.valueOf(link_count));//	int	 当前节点上⾏连麦数量
        // With a null model only link_count and the common fields are sent.
        if (lpHeartBeatModel != null) {
            payload.put("link_type0", String.valueOf(lpHeartBeatModel.upOrDownLink));//	int	 当前连麦⽤户连接上⾏还是下⾏服务器，1⾳视频上⾏ 2⾳视频下⾏
            payload.put("av_type0", lpHeartBeatModel.audioOnly ? "0" : "1");//	int	 当前连麦⽤户⾳频还是视频 0⾳频 1视频
            payload.put("watch_number0", lpHeartBeatModel.userNumber);//	int	    当前连麦⽤户编号
            payload.put("watch_user_type0", String.valueOf(lpHeartBeatModel.userType.getType()));//	int	     当前连麦⽤户⾓⾊
            payload.put("ls0", lpHeartBeatModel.ls);//	String	 当前连麦⽤户服务器
            // TCP sets use_udp "0" and cdn "1" and adds a cdn_tag built from the server. Any other
            // link type is reported as UDP with cdn "0" and no tag.
            if (lpHeartBeatModel.linkType == LPConstants.LPLinkType.TCP) {
                payload.put("use_udp", "0");//	int	 当前连麦⽤户是否是UDP命令 0否 1是
                payload.put("cdn", "1");//	int	 是否TCP命令
                payload.put("cdn_tag", LinkTagUtils.getCdnTag(lpHeartBeatModel.ls));
            } else {
                payload.put("cdn", "0");
                payload.put("use_udp", "1");
            }
        }
        payload.put("info_type", "3");//  int     类型
        onEvent("3", payload);

    }


    /**
     * Sends event "4" for a media server switch. The cdn_tag is built from the server being left,
     * ls_from, and only for TCP links.
     */
    public void onMediaServerChange(int link_type, boolean audioOnly, String ls_from, String ls_To, int switch_count, LPConstants.LPLinkType linkType) {
        HashMap<String, Object> payload = new HashMap<>();
        fillCommonParam(payload);

        payload.put("link_type", String.valueOf(link_type));//	int	    1⾳视频上⾏ 2⾳视频下⾏
        payload.put("av_type", audioOnly ? "0" : "1");//	int	  0⾳频 1视频
        payload.put("ls_from", ls_from);//	String  从哪个ls服务器
        payload.put("ls_to", ls_To);//	String	切换到哪个服务器
        payload.put("switch_count", String.valueOf(switch_count));//	int	当前节点切换ls服务次数
        // use_udp is "1" only for UDP, so any other link type, TCP included, sends "0".
        payload.put("use_udp", linkType == LPConstants.LPLinkType.UDP ? "1" : "0");//	int	 是否UDP命令0否 1是
        if (linkType == LPConstants.LPLinkType.TCP) {
            payload.put("cdn_tag", LinkTagUtils.getCdnTag(ls_from));
        }
        payload.put("info_type", "4");//  int     类型
        onEvent("4", payload);
    }


    /**
     * Builds a new-style report with event 0 from the counters and sends it through sendHeartbeat.
     */
    public void onNewHeartbeat(int openMicNum, int openCameraNum, int audioStreamNum, int videoStreamNum, int blockOpenMicNum, int blockOpenVideoNum, int accOpenMicNum, int accOpenVideoNum) {
        HashMap<String, Object> param = new HashMap<>();
        addCommonParams(EVENT_HEART, param, openMicNum, openCameraNum, audioStreamNum, videoStreamNum, blockOpenMicNum, blockOpenVideoNum, accOpenMicNum, accOpenVideoNum);
        onNewEvent(param);
    }

    /**
     * 下行卡顿
     *
     * @param av_type       0⾳频 1视频
     * @param ls            当前服务器
     * @param watch_number  ⽤户编号
     * @param block_counter 卡住次数
     */
    public void onUDPDownBlock(boolean av_type, String ls, String watch_number, int block_counter, LPConstants.LPLinkType linkType) {
        // Sends event "6". av_type is inverted from the flag: true sends "0" (audio) and false
        // sends "1" (video). link_type is fixed at "1".
        HashMap<String, Object> payload = new HashMap<>();
        fillCommonParam(payload);

        payload.put("link_type", "1");//link_type1 当前下行连接是1⾳视频上⾏ 2⾳视频下⾏
        payload.put("av_type", av_type ? "0" : "1");//	int	  0⾳频 1视频
        payload.put("ls", ls);//	String   当前服务器
        payload.put("watch_number", watch_number);//	String  ⽤户编号
        payload.put("block_counter", String.valueOf(block_counter));//	int	卡住次数
        // enter_stamp is added only if "time_rs_login" was stored in the enter-room map before
        // this call.
        if (enterRoomPayload.containsKey("time_rs_login"))
            payload.put("enter_stamp", enterRoomPayload.get("time_rs_login"));//   int     个人进⼊房间到现在多久的时间戳(⽤来排除进⼊房间时的卡顿数据)(毫秒)
        payload.put("use_udp", linkType == LPConstants.LPLinkType.UDP ? "1" : "0");//	int	 是否UDP命令0否 1是
        // cdn is the inverse of use_udp: UDP gives "0" and any other link type gives "1". A
        // cdn_tag is added only for TCP.
        payload.put("cdn", linkType == LPConstants.LPLinkType.UDP ? "0" : "1");//	int	 是否TCP命令
        if (linkType == LPConstants.LPLinkType.TCP) {
            payload.put("cdn_tag", LinkTagUtils.getCdnTag(ls));
        }
        payload.put("info_type", "6");//  int     类型
        onEvent("6", payload);
    }

    /**
     * Builds an event 1 report. It then replaces the block defaults from addCommonParams with the
     * caller's values and adds upServer, a key addCommonParams never writes.
     */
    public void onUpLoadBlock(String blockType, String downWh, String downLink, String downServer, String upServer, int openMicNum, int openCameraNum, int audioStreamNum, int videoStreamNum, int blockOpenMicNum, int blockOpenVideoNum, int accOpenMicNum, int accOpenVideoNum) {
        HashMap<String, Object> param = new HashMap<>();
        addCommonParams(EVENT_BLOCK, param, openMicNum, openCameraNum, audioStreamNum, videoStreamNum, blockOpenMicNum, blockOpenVideoNum, accOpenMicNum, accOpenVideoNum);
        param.put("blockType", blockType);
        param.put("downWh", downWh);
        param.put("downLink", downLink);
        param.put("downServer", downServer);
        param.put("upServer", upServer);
        onNewEvent(param);
    }

    /**
     * Source retention means this marker is discarded at compile time. It has no elements, so it
     * puts no check on the int values passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HubbleFailType {

    }

    /**
     * Also source-retained and empty. The event type is still passed as a plain int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HubbleEventType {

    }

    /**
     * Sends an event 2 failure report with every counter set to zero. The down-side fields are set
     * to the same placeholders addCommonParams wrote.
     */
    public void onUpLoadFail(int failType) {
        HashMap<String, Object> param = new HashMap<>();
        addCommonParams(EVENT_FAIL, param, 0, 0, 0, 0, 0, 0, 0, 0);
        param.put("failType", failType);
        param.put("downWh", "-1");
        param.put("downLink", "-1");
        param.put("downServer", "");
        onNewEvent(param);
    }


    /**
     * Sends an event 2 failure report with the caller's counters and down-side details in place of
     * the defaults.
     */
    public void onUpLoadFail(int failType, String downWh, String downLink, String downServer, int openMicNum, int openCameraNum, int audioStreamNum, int videoStreamNum, int blockOpenMicNum, int blockOpenVideoNum, int accOpenMicNum, int accOpenVideoNum) {
        HashMap<String, Object> param = new HashMap<>();
        addCommonParams(EVENT_FAIL, param, openMicNum, openCameraNum, audioStreamNum, videoStreamNum, blockOpenMicNum, blockOpenVideoNum, accOpenMicNum, accOpenVideoNum);
        param.put("failType", failType);
        // String.valueOf turns a null argument into the text "null", so a missing value is sent as
        // "null" rather than omitted.
        param.put("downWh", String.valueOf(downWh));
        param.put("downLink", String.valueOf(downLink));
        param.put("downServer", String.valueOf(downServer));
        onNewEvent(param);
    }


}
