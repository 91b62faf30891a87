/*
 * Holds the shared state of one live-room session and drives its launch. The constructor fixes the
 * deploy type and rebuilds the static web host list. Callers then set the user and the entry
 * credentials, and createInitialTaskQueue chains a network check, an enter-room web request, a
 * master-server login and a room-server login. The later tasks read what the earlier ones stored:
 * enterRoomConfig, partnerConfig, masterIpAddress and masterInfo. View models, servers and the AV
 * manager are created lazily on first access. reconnect, releaseSessions and onDestroy drop them
 * again, so the next access builds fresh ones. Launch callbacks fan out to both the launch
 * listener and the room status listener.
 */
package com.baijiayun.livecore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.baijia.baijiashilian.liveplayer.LivePlayer;
import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.OnLiveRoomListener;
import com.baijiayun.livecore.hubble.LPHubbleManager;
import com.baijiayun.livecore.listener.IDebugSignallingListener;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.models.LPExpressionModel;
import com.baijiayun.livecore.models.LPIpAddress;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPRoomServerAdditionUserModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.chatresponse.LPResChatLoginModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.launch.LPFeatureConfig;
import com.baijiayun.livecore.models.launch.LPRoomInfo;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiayun.livecore.network.ChatServer;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.baijiayun.livecore.network.LPWebServer;
import com.baijiayun.livecore.network.RoomServer;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.utils.LPSDKTaskQueue;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.viewmodels.impl.LPGlobalViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPMediaViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPOnlineUsersViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPSpeakQueueViewModel;
import com.baijiayun.livecore.wrapper.LPAVManager;
import com.baijiayun.livecore.wrapper.impl.LPAVManagerImpl;
import com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class LPSDKContextImpl implements LPSDKContext {

    /**
     * Used for package meta-data lookups, string resources, shared preferences, connectivity
     * observation and Glide image loads.
     */
    private Context context;

    /**
     * getWebServer uses its getType() value as an index into the three-entry LPConstants.HOSTS_WEB
     * array built by initWebHosts, so that value must fall in 0..2.
     */
    private LPConstants.LPDeployType deployType;
    private LPMediaModel mediaInfo;

    private boolean dualStreamSwitch = false;
    private String currentPPTUrl = "";
    /**
     * Starts at -1 as a "not yet read" marker. loadDualTeacherValue replaces it with the meta-data
     * value, or with 0 on any failure, so the lookup happens at most once.
     */
    private int dualTeacherValue;
    /**
     * Copied from enterRoomConfig in validateEnterRoom. When it carries a nested parent room,
     * MasterServerTask sends that room's id along with the server info request.
     */
    private LPEnterRoomNative.LPParentRoomInfo parentRoomInfo;
    /**
     * Sent with the signed enter-room request. initCurrentUser replaces it only with a non-empty
     * value, so an empty extraInfo keeps whatever was stored before.
     */
    private String extraParam = "";

    /**
     * Reports the flag that RoomServerTask recomputes on each run; it is true once the joined room
     * differs from the room in the enter-room response.
     */
    public boolean isParentRoom() {
        return parentRoom;
    }

    /**
     * applyEnterRoomConfig reads this flag to decide which direction to swap the user identity.
     */
    private boolean parentRoom = false;

    /**
     * Maps a PPT URL to how many times it failed to load. Unlike debugLog it is a plain HashMap,
     * and getPPTLoadFailRecord hands out the live map itself.
     */
    private HashMap<String, Integer> pptLoadFailRecord;
    /**
     * Wrapped as a synchronized list because it is appended from Rx callbacks and copied out by
     * getDebugLog.
     */
    private List<String> debugLog;

    /**
     * Created on the first call to resolveUserNumber. Its file name is fixed by the user type at
     * that moment, and later calls reuse it.
     */
    private SharePreferenceUtil sharePreferenceUtil;

    /**
     * Rebuilt on every RoomServerTask run from masterInfo and currentUser, then serialized into
     * the room server's signal_send_by parameter.
     */
    private LPRoomServerAdditionUserModel roomServerUserModel;
    private LPMediaViewModel mediaViewModel;
    private LPGlobalViewModel globalViewModel;
    private SpeakQueueVM speakQueueVM;
    private OnlineUserVM onlineUserVM;

    private LPAVManager avManager;

    private boolean commentAvailable = true;

    private LPWebServer webServer;

    /**
     * Both servers are created by getOrCreateRoomServer and getOrCreateChatServer and set back to
     * null on teardown, so the next access builds a new instance.
     */
    private RoomWSServer roomServer;
    private WSChatServer chatServer;

    /**
     * The failure-stream subscription of the current room server. It is overwritten whenever a new
     * room server is built, which is why every teardown path disposes it.
     */
    private Disposable connectionSubscription;

    /**
     * Set by MasterServerTask on login. RoomServerTask and ChatServerTask take server URLs, proxy
     * lists, the user id and the WebRTC data from it, so those tasks must run after a successful
     * master login.
     */
    private LPLoginModel masterInfo;
    private LPResRoomLoginModel roomLoginModel;
    private LPResChatLoginModel chatLoginModel;

    /**
     * Raw address string taken from the master server right after it connects;
     * getMasterServerIpAddress parses it on demand.
     */
    private String masterServerAddress;
    /**
     * Only its url is filled in, by validateEnterRoom, and only when partner config names a master
     * server with a non-empty wssIp. If it stays null, MasterServerTask fails with error -6.
     */
    private LPIpAddress masterIpAddress;

    private OnLiveRoomListener roomErrorListener;

    private LPLaunchListener launchListener;
    private LPRoomStatusListener lpRoomStatusListener;
    /**
     * Replaced by each enter-room response. parseRoomConfig then fills in its roomInfo,
     * partnerConfig and featureConfig from the merged JSON sections.
     */
    private LPEnterRoomNative enterRoomConfig;
    /**
     * Starts as the value passed to setRoomInfo. validateEnterRoom overwrites it with the server's
     * room, and it is swapped to the parent room when switching classes.
     */
    private LPRoomInfo roomInfo;
    private LPUserModel currentUser;
    private String roomToken;
    private String partnerId;
    private LPEnterRoomNative.LPPartnerConfig partnerConfig;

    /**
     * Holds the most recent initial or reconnect queue, so onDestroy and reconnect can stop it.
     * Queues from createRoomTaskQueue and createChatTaskQueue are not kept here.
     */
    private LPSDKTaskQueue initialTaskQueue;

    /**
     * A non-empty code makes createInitialTaskQueue enter by code instead of by signature.
     */
    private String enterCode;
    private String enterSign;
    private LPUserModel teacherUser;

    /**
     * Cached Core version from the app meta-data. It is looked up again on each call while it is
     * still empty.
     */
    private String version;
    private LPHubbleManager hubbleManager;

    private PublishSubject<Integer> reLoginSubject;

    /**
     * Rebuilds the static LPConstants.HOSTS_WEB on every construction from the current LiveSDK
     * environment settings, so those settings must be in place before the context is created.
     */
    public LPSDKContextImpl(Context context, LPConstants.LPDeployType type) {
        this.context = context;
        this.deployType = type;
        dualTeacherValue = -1;
        debugLog = Collections.synchronizedList(new ArrayList<String>());
        pptLoadFailRecord = new HashMap<>();
        initWebHosts();
    }

    private static void initWebHosts(){
        // An empty custom suffix falls back to the default domain.
        String who = TextUtils.isEmpty(LiveSDK.customEnvironmentSuffix)? "livecloud.example" :LiveSDK.customEnvironmentSuffix;
        // Without an environment prefix, the host is the API prefix plus the domain; with one, it
        // is prefix.infix plus the domain.
        if (TextUtils.isEmpty(LiveSDK.customEnvironmentPrefix)){
            // Only the "www" API prefix gets per-slot test- and beta- variants.
            if ("www".equals(LiveSDK.customAPIPrefix)) {
                LPConstants.HOSTS_WEB = new String[]{"https://".concat("test-").concat(LiveSDK.customAPIPrefix).concat(".").concat(who).concat("/"),
                        "https://".concat("beta-").concat(LiveSDK.customAPIPrefix).concat(".").concat(who).concat("/"),
                        "https://".concat(LiveSDK.customAPIPrefix).concat(".").concat(who).concat("/")};
            } else {
                // Any other API prefix puts the same host in all three slots, so the deploy type
                // makes no difference there.
                LPConstants.HOSTS_WEB = new String[]{"https://".concat(LiveSDK.customAPIPrefix).concat(".").concat(who).concat("/"),
                        "https://".concat(LiveSDK.customAPIPrefix).concat(".").concat(who).concat("/"),
                        "https://".concat(LiveSDK.customAPIPrefix).concat(".").concat(who).concat("/")};
            }
        }else{
            if ("at".equals(LiveSDK.customEnvironmentInfix)){
                //说明是AT环境
                LPConstants.HOSTS_WEB = new String[]{"https://".concat(LiveSDK.customEnvironmentPrefix).concat(".test-").concat(LiveSDK.customEnvironmentInfix).concat(".").concat(who).concat("/"),
                        "https://".concat(LiveSDK.customEnvironmentPrefix).concat(".beta-").concat(LiveSDK.customEnvironmentInfix).concat(".").concat(who).concat("/"),
                        "https://".concat(LiveSDK.customEnvironmentPrefix).concat(".").concat(LiveSDK.customEnvironmentInfix).concat(".").concat(who).concat("/")};
            } else {
                // Any other infix gives three identical entries.
                LPConstants.HOSTS_WEB = new String[]{"https://".concat(LiveSDK.customEnvironmentPrefix).concat(".").concat(LiveSDK.customEnvironmentInfix).concat(".").concat(who).concat("/"),
                        "https://".concat(LiveSDK.customEnvironmentPrefix).concat(".").concat(LiveSDK.customEnvironmentInfix).concat(".").concat(who).concat("/"),
                        "https://".concat(LiveSDK.customEnvironmentPrefix).concat(".").concat(LiveSDK.customEnvironmentInfix).concat(".").concat(who).concat("/")};
            }

        }

    }

    @Override
    public LPConstants.LPDeployType getDeployType() {
        return deployType;
    }

    public void setEnterCode(String code) {
        this.enterCode = code;
    }

    public void setRoomInfo(LPRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setEnterSign(String enterSign) {
        this.enterSign = enterSign;
    }

    /**
     * Builds a fresh local user before entering the room. A non-empty replacement number makes the
     * user Invisible instead of Online. validateEnterRoom later overwrites name, number, avatar,
     * type and group from the server response, and MasterServerTask replaces the whole object
     * after login.
     */
    public void initCurrentUser(int groupId, String userNumber, String userName, String userAvatar, String userReplace, String extraInfo, LPConstants.LPUserType userType) {
        currentUser = new LPUserModel();
        currentUser.name = userName;
        currentUser.number = userNumber;
        currentUser.avatar = userAvatar;
        currentUser.endType = LPConstants.LPEndType.Android;
        currentUser.joinTime = new Date();
        if (TextUtils.isEmpty(userReplace)) {
            currentUser.status = LPConstants.LPUserState.Online;
        } else {
            currentUser.status = LPConstants.LPUserState.Invisible;
        }
        if (!TextUtils.isEmpty(extraInfo)) {
            this.extraParam = extraInfo;
        }
        currentUser.type = userType;
        currentUser.groupId = groupId;
        currentUser.replaceUserNumber = userReplace;
    }

    /**
     * Passes empty replacement and extra info, so the user starts Online and extraParam keeps its
     * previous value.
     */
    public void initDefaultUser(int groupId, String userNumber, String userName, String userAvatar, LPConstants.LPUserType userType) {
        initCurrentUser(groupId, userNumber, userName, userAvatar, "", "", userType);
    }

    @Override
    public LPUserModel getCurrentUser() {
        return currentUser;
    }

    /**
     * A non-zero group id marks a group-level teacher or assistant. The room-level checks below
     * require group 0 instead.
     */
    @Override
    public boolean isGroupTeacherOrAssistant() {
        if (currentUser == null) {
            return false;
        }
        return (currentUser.getType() == LPConstants.LPUserType.Teacher || currentUser.getType() == LPConstants.LPUserType.Assistant) && currentUser.groupId != 0;
    }

    @Override
    public boolean isGroupLive() {
        // True for either the older or the newer group-live flag. roomInfo must already be set,
        // since it is read without a null check.
        return roomInfo.isGroupLive != 0 || roomInfo.newGroupLive != 0;
    }

    public boolean isTeacher() {
        if (currentUser == null) {
            return false;
        }
        return currentUser.getType() == LPConstants.LPUserType.Teacher && currentUser.groupId == 0;
    }

    @Override
    public boolean isTeacherOrAssistant() {
        if (currentUser == null) {
            return false;
        }
        return (currentUser.getType() == LPConstants.LPUserType.Teacher || currentUser.getType() == LPConstants.LPUserType.Assistant) && currentUser.groupId == 0;
    }

    @Override
    public boolean isMixModeOn() {
        if (speakQueueVM == null) {
            return false;
        }
        return speakQueueVM.isMixModeOn();
    }


    @Override
    public LPRoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * Merges the enter-room JSON sections in a fixed order. android_config entries override
     * mobile_config. Each mobile key then overwrites a class_data key of the same name, if
     * class_data has one, and is added to partner_config. roomInfo is parsed from class_data.
     * class_data values then overwrite matching partner_config keys, and partner_config values
     * overwrite matching feature_config keys. Example: mobile "x":0, android "x":1 and class_data
     * "x":2 leave x as 1 in all three sections. Requires partner_config, class_data and
     * feature_config to be present and enterRoomConfig to be parsed already.
     */
    void parseRoomConfig(JsonObject jsonResult) {
        JsonObject partnerConfig = jsonResult.getAsJsonObject("partner_config");
        JsonObject mobileConfig = null;
        // mobile_config is used only when present, and android_config is merged only inside it;
        // without mobile_config neither overrides anything.
        if (partnerConfig.has("mobile_config")) {
            mobileConfig = partnerConfig.getAsJsonObject("mobile_config");
            if (partnerConfig.has("android_config")) {
                JsonObject androidConfig = partnerConfig.getAsJsonObject("android_config");
                Iterator androidIterator = androidConfig.entrySet().iterator();
                while (androidIterator.hasNext()) {
                    Map.Entry<String, JsonElement> entry = (Map.Entry<String, JsonElement>) androidIterator.next();
                    mobileConfig.add(entry.getKey(), entry.getValue());
                }
            }
        }
        final JsonObject class_data = jsonResult.getAsJsonObject("class_data");
        if (mobileConfig != null) {
            Iterator androidIterator = mobileConfig.entrySet().iterator();
            while (androidIterator.hasNext()) {
                Map.Entry<String, JsonElement> entry = (Map.Entry<String, JsonElement>) androidIterator.next();
                // Mobile values only replace keys that class_data already has; they never add new
                // room fields.
                if (class_data.has(entry.getKey())) {
                    class_data.add(entry.getKey(), entry.getValue());
                }
                partnerConfig.add(entry.getKey(), entry.getValue());
            }
        }
        // Parsed after the mobile overrides but before the partner merge below, so the room info
        // reflects the mobile and Android overrides.
        enterRoomConfig.roomInfo = LPJsonUtils.parseJsonObject(class_data, LPRoomInfo.class);

        Iterator androidIterator = class_data.entrySet().iterator();
        while (androidIterator.hasNext()) {
            Map.Entry<String, JsonElement> entry = (Map.Entry<String, JsonElement>) androidIterator.next();
            // Room values only replace existing partner keys, so class_data fields unknown to
            // partner_config are not copied in.
            if (partnerConfig.has(entry.getKey())) {
                partnerConfig.add(entry.getKey(), entry.getValue());
            }
        }
        // Stored as raw JSON here; validateEnterRoom parses it into the typed partnerConfig field.
        enterRoomConfig.partnerConfig = partnerConfig;

        JsonObject featureConfig = jsonResult.getAsJsonObject("feature_config");
        // The feature config receives the fully merged partner values, so overrides from the
        // class_data and mobile sections reach it as well.
        Iterator featureIterator = partnerConfig.entrySet().iterator();
        while (featureIterator.hasNext()) {
            Map.Entry<String, JsonElement> entry = (Map.Entry<String, JsonElement>) featureIterator.next();
            if (featureConfig.has(entry.getKey())) {
                featureConfig.add(entry.getKey(), entry.getValue());
            }
        }
        enterRoomConfig.featureConfig = LPJsonUtils.parseJsonObject(featureConfig, LPFeatureConfig.class);
    }

    @Override
    public ChatServer getChatServer() {
        return getOrCreateChatServer();
    }

    @Override
    public RoomServer getRoomServer() {
        return getOrCreateRoomServer();
    }

    @Override
    public LPWebServer getWebServer() {
        // Created once per context. Its base host is chosen by deploy type from the array
        // initWebHosts built.
        if (webServer == null) {
            webServer = LPWebServer.getNewInstance(context, LPConstants.HOSTS_WEB[deployType.getType()], getVersion());
            // pass the dual teacher value from the app's meta data
            webServer.setDualTeacher(loadDualTeacherValue());
        }
        return webServer;
    }

    @Override
    public LPGlobalViewModel getGlobalVM() {
        if (globalViewModel == null)
            globalViewModel = new LPGlobalViewModel(this);
        return globalViewModel;
    }

    @Override
    public LPMediaViewModel getMediaVM() {
        if (mediaViewModel == null)
            mediaViewModel = new LPMediaViewModel(this);
        return mediaViewModel;
    }

    @Override
    public LPMediaModel getMediaInfo() {
        if (mediaInfo == null) {
            mediaInfo = new LPMediaModel();
        }
        return mediaInfo;
    }

    @Override
    public LPAVManager getAVManager() {
        if (avManager == null) {
            this.avManager = new LPAVManagerImpl(this);
        }
        return avManager;
    }

    /**
     * The meta-data value is cast to Integer and unboxed. A missing key (null unboxing), a
     * non-integer value or absent meta-data raises an exception, which lands in the catch and
     * stores 0, so later calls return 0 without retrying.
     */
    private int loadDualTeacherValue() {
        if (dualTeacherValue < 0) {
            try {
                dualTeacherValue = (Integer) context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                        .get("dualTeacher");
            } catch (Exception e) {
                e.printStackTrace();
                dualTeacherValue = 0;
            }
        }
        return dualTeacherValue;
    }

    @Override
    public String getVersion() {
        // When the key is missing the value stays empty, so the lookup is repeated on the next
        // call.
        if (TextUtils.isEmpty(version)) {
            try {
                version = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                        .getString("BJHLLivePlayerCoreVersion");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public SpeakQueueVM getSpeakQueueVM() {
        if (speakQueueVM == null)
            speakQueueVM = new LPSpeakQueueViewModel(this);
        return speakQueueVM;
    }

    @Override
    public LPEnterRoomNative getEnterRoomConfig() {
        return enterRoomConfig;
    }

    @Override
    public LPEnterRoomNative.LPPartnerConfig getPartnerConfig() {
        return partnerConfig;
    }

    public LPConstants.TemplateType getTemplateType() {
        return partnerConfig.templateName;
    }

    @Override
    public OnlineUserVM getOnlineUserVM() {
        if (onlineUserVM == null) {
            // Creating this view model also creates the global and speak-queue view models if they
            // do not exist yet, because they are passed in.
            this.onlineUserVM = new LPOnlineUsersViewModel(this, getGlobalVM(), getSpeakQueueVM());
        }
        return onlineUserVM;
    }

    @Override
    public ArrayList<String> getDebugLog() {
        // Returns a copy, so callers can iterate it while tasks keep appending to the synchronized
        // original.
        return new ArrayList<>(debugLog);
    }

    @Override
    public LPLoginModel getMasterInfo() {
        return masterInfo;
    }

    @Override
    public LPIpAddress getMasterServerIpAddress() {
        LPIpAddress ipAddress = new LPIpAddress();
        if (!TextUtils.isEmpty(masterServerAddress)) {
            String[] parts = masterServerAddress.split(":");
            if (parts.length == 3) {
                ipAddress.ipAddr = parts[1];
                ipAddress.port = Integer.parseInt(parts[2]);
            } else if (parts.length == 2) {
                ipAddress.ipAddr = parts[0];
                ipAddress.port = Integer.parseInt(parts[1]);
            }
        }
        return ipAddress;
    }

    @Override
    public LPResChatLoginModel getChatLoginModel() {
        // Returns an empty placeholder model before the chat login has stored a real one, so
        // callers never receive null.
        if (chatLoginModel == null) {
            chatLoginModel = new LPResChatLoginModel();
        }
        return chatLoginModel;
    }

    @Override
    public LPResRoomLoginModel getRoomLoginModel() {
        if (roomLoginModel == null) {
            roomLoginModel = new LPResRoomLoginModel();
        }
        return roomLoginModel;
    }

    @Override
    public String getRoomToken() {
        return roomToken;
    }

    /**
     * Reached through the room server's failure stream on the main thread. It reports error -11 to
     * the room error listener, which falls back to a logging listener when none is set.
     */
    private void onRoomServerLost(BJWebSocketClient client) throws Exception {
        AliYunLogHelper.getInstance().addErrorLog("roomServer lose connection");
        getRoomErrorListener().onError(new LPError(-11, "rs服务已断开，请确认网络连接，并尝试重连"));
    }

    @Override
    public void setErrorListener(OnLiveRoomListener errorListener) {
        this.roomErrorListener = errorListener;
    }

    @Override
    public OnLiveRoomListener getRoomErrorListener() {
        // Installs a default listener that only writes the code and message to the error log, so
        // error reporting never needs a null check.
        if (roomErrorListener == null) {
            roomErrorListener = new OnLiveRoomListener() {
                @Override
                public void onError(LPError error) {
                    Log.e("LiveRoomError", "code:" + error.getCode() + " message:" + error.getMessage());
                }
            };
        }
        return roomErrorListener;
    }

    @Override
    public void setLaunchListener(LPLaunchListener launchListener) {
        this.launchListener = launchListener;
    }

    @Override
    public void setRoomStatusListener(LPRoomStatusListener lpRoomStatusListener) {
        this.lpRoomStatusListener = lpRoomStatusListener;
    }

    /**
     * Notifies both listeners when they are set; either may be null.
     */
    @Override
    public void onLaunchSuccess(LiveRoom liveRoom) {
        if (launchListener != null) {
            launchListener.onLaunchSuccess(liveRoom);
        }
        if (lpRoomStatusListener != null) {
            lpRoomStatusListener.onLaunchSuccess(liveRoom);
        }
    }

    @Override
    public void onLaunchError(LPError error) {
        if (launchListener != null) {
            launchListener.onLaunchError(error);
        }
        if (lpRoomStatusListener != null) {
            lpRoomStatusListener.onLaunchError(error);
        }
    }

    /**
     * Runs only when LiveSDK.ENABLE_AUTO_LOAD_AWARD_DRAWABLE is set. It starts two Glide loads per
     * award, one for the picture and one for the logo. AwardDrawableTarget stores each result
     * under the award's key.
     */
    private void loadAwardDrawables(LPAwardConfig[] awardConfigs) {
        if (!LiveSDK.ENABLE_AUTO_LOAD_AWARD_DRAWABLE || awardConfigs == null) {
            return;
        }
        for (LPAwardConfig config : awardConfigs) {
            Glide.with(context).asBitmap().load(config.picUrl).into(new AwardDrawableTarget(context, config, LPConstants.AwardTypeDrawable.Picture));
            Glide.with(context).asBitmap().load(config.logoUrl).into(new AwardDrawableTarget(context, config, LPConstants.AwardTypeDrawable.Logo));
        }
    }

    @Override
    public void onLaunchSteps(int step, int totalSteps) {

        if (launchListener != null) {
            launchListener.onLaunchSteps(step, totalSteps);
        }
        if (lpRoomStatusListener != null) {
            lpRoomStatusListener.onLaunchSteps(step, totalSteps);
        }
    }

    @Override
    public void setCurrentPPTUrl(String url) {
        currentPPTUrl = url;
    }

    @Override
    public String getCurrentPPTUrl() {
        return currentPPTUrl;
    }

    @Override
    public void setDualStreamModeEnabled(boolean enabled) {
        dualStreamSwitch = enabled;
    }

    @Override
    public boolean isDualStreamModelEnabled() {
        return dualStreamSwitch;
    }

    /**
     * currentUser must exist, since it is written without a null check.
     */
    @Override
    public void setGroupId(int groupId) {
        currentUser.groupId = groupId;
    }

    @Override
    public List<LPExpressionModel> getExpressions() {
        if (partnerConfig == null) {
            return new ArrayList<>();
        }
        // Without partner config this gives a new empty list, so callers can iterate the result
        // either way.
        return partnerConfig.expressions;
    }

    @Override
    public LPHubbleManager getHubbleManager() {
        if (hubbleManager == null) {
            hubbleManager = new LPHubbleManager(context, this);
        }
        return hubbleManager;
    }

    @Override
    public void setTeacherUser(LPUserModel teacherUser) {
        this.teacherUser = teacherUser;
    }

    @Override
    public LPUserModel getTeacherUser() {
        return teacherUser;
    }

    @Override
    public IUserModel getPresenterUser() {

        if (getSpeakQueueVM() == null) {
            return getTeacherUser();
        }
        String presenterId = getSpeakQueueVM().getPresenter();
        if (TextUtils.isEmpty(presenterId)) {
            return getTeacherUser();
        }
        for (IMediaModel user : getSpeakQueueVM().getSpeakQueueList()) {
            if (user.getUser().getUserId().equals(presenterId)) {
                return user.getUser();
            }
        }
        return getOnlineUserVM().getUserById(presenterId);
    }

    @Override
    public int getGroupId() {
        return currentUser.groupId;
    }

    @Override
    public LPConstants.LPUserType getRole() {
        return getCurrentUser().type;
    }

    @Override
    public boolean isGenerateCourseReport() {
        return partnerConfig != null && partnerConfig.enableGenerateCourseExp == 1;
    }

    @Override
    public boolean getDisplayAccumulateUserSrc() {
        return partnerConfig.displayAccumulateUsers == 1;
    }

    @Override
    public LPFeatureConfig getFeatureConfig() {
        return enterRoomConfig.featureConfig;
    }

    /**
     * Picks the teacher or the student custom volume from partner config and clamps it to 0..100.
     * For example, 150 returns 100 and -5 returns 0. With no current user it returns 100.
     */
    @Override
    public float getMicVolumeLevel() {
        if (getCurrentUser() == null) {
            return 100.0f;
        }
        float level;
        if (getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            level = partnerConfig.liveTeacherSpeakerCustomVolume;
        } else {
            level = partnerConfig.liveStudentSpeakerCustomVolume;
        }
        if (level < 0.0f) {
            return 0.0f;
        }
        if (level > 100.0f) {
            return 100.0f;
        }
        return level;
    }

    @Override
    public boolean isAudition() {
        return currentUser.isAudition;
    }

    @Override
    public String[] getAuditionEndInfo() {
        // Element 0 is the audition end tip and element 1 is the link; the same pair is used for
        // the -40 error in RoomServerTask.
        String[] strings = new String[2];
        strings[0] = partnerConfig.auditionEndTip;
        strings[1] = partnerConfig.auditionEndLink;
        return strings;
    }

    @Override
    public String getPartnerId() {
        return partnerId;
    }

    @Override
    public void updateDebugLog(String log) {
        if (debugLog != null) {
            debugLog.add(log);
        }
    }

    @Override
    public boolean isPushLive() {
        return enterRoomConfig.roomInfo.isPushLive;
    }

    @Override
    public boolean isMockLive() {
        return enterRoomConfig.roomInfo.isMockLive;
    }

    @Override
    public List<String> getBackupPicHosts() {
        return partnerConfig.backupPicHosts;
    }

    @Override
    public String getDefaultPicHost() {
        return partnerConfig.defaultPicHost;
    }

    @Override
    public HashMap<String, Integer> getPPTLoadFailRecord() {
        return pptLoadFailRecord;
    }

    /**
     * Counts failures per URL. The first failure stores 1 and each repeat increments it, so three
     * failures of one URL leave 3. Empty URLs are ignored.
     */
    @Override
    public void addPPTLoadFailUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (pptLoadFailRecord.containsKey(url)) {
            int count = pptLoadFailRecord.get(url);
            pptLoadFailRecord.put(url, ++count);
        } else {
            pptLoadFailRecord.put(url, 1);
        }
    }

    @Override
    public boolean enableMyGroupUsersPublish() {
        // Returns false for fixed-group small classes and for room-level teachers and assistants.
        // For everyone else it returns true when the room's enableGroupUsersPublic flag is 0.
        if (getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
            //小组讨论课这个开关无效
            return false;
        }
        if (isTeacherOrAssistant()) {
            return false;
        }
        return roomInfo.enableGroupUsersPublic == 0;
    }

    @Override
    public boolean enableGroupUsersPublic() {
        // The checks run in order: fixed small groups are always true, the older group-live rooms
        // always false, and the newer group-live values 1 or 2 depend on the partner keep-group
        // switch.
        if (roomInfo.roomType == LPConstants.LPRoomType.NewSmallGroup) {
            //小组讨论课这个开关无效
            return true;
        }
        if (roomInfo.isGroupLive != 0) {
            return false;
        }
        return (roomInfo.newGroupLive == 2 || roomInfo.newGroupLive == 1) && partnerConfig.liveClassSwitchKeepGroupNew == 1;
    }

    @Override
    public boolean enableMultiWhiteboard() {
        // Any value other than the string "0", including null, enables multiple whiteboards.
        return !"0".equals(partnerConfig.enableMultiWhiteboard);
    }

    @Override
    public void onDestroy() {
        // Tears down in layers. The task queue is stopped only if it has left its Initial state.
        // View models go before servers. The room server is disconnected before its failure
        // subscription is disposed. Hubble exits the room before it is destroyed. Room status
        // listeners get onQuitRoom before both listeners are cleared. Enter-room config, partner
        // config, room info and the current user are kept.
        if (pptLoadFailRecord != null) {
            pptLoadFailRecord.clear();
        }

        if (initialTaskQueue != null && initialTaskQueue.getState() != LPSDKTaskQueue.TaskQueueState.Initial) {
            initialTaskQueue.stop();
        }

        if (speakQueueVM != null) {
            speakQueueVM.destroy();
            speakQueueVM = null;
        }

        if (onlineUserVM != null) {
            onlineUserVM.destroy();
            onlineUserVM = null;

        }
        if (mediaViewModel != null) {
            mediaViewModel.stop();
            mediaViewModel = null;

        }
        if (globalViewModel != null) {
            globalViewModel.onDestroy();
            globalViewModel = null;
        }

        if (roomServer != null) {
            roomServer.disconnect();
            roomServer = null;
        }

        LPRxUtils.dispose(connectionSubscription);

        if (chatServer != null) {
            chatServer.disconnect();
            chatServer = null;
        }


        if (debugLog != null) {
            debugLog.clear();
        }

        masterInfo = null;
        roomLoginModel = null;
        if (hubbleManager != null) {
            hubbleManager.exitRoom();
            hubbleManager.onDestroy();
            hubbleManager = null;
        }

        if (avManager != null) {
            avManager.destroy();
            avManager = null;
        }
        if (lpRoomStatusListener != null) {
            lpRoomStatusListener.onQuitRoom();
        }
        lpRoomStatusListener = null;
        launchListener = null;
    }

    //region  ********************************************TaskQueue********************************************

    @Override
    public LPSDKTaskQueue createInitialTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener) {
        // Steps run in dependency order. The network check comes first. Entry by code or by
        // signature stores enterRoomConfig, partnerConfig and masterIpAddress. The master login
        // stores masterInfo, and the room login needs all of these. Chat login is not part of this
        // queue.
        initialTaskQueue = new LPSDKTaskQueue(listener);
        initialTaskQueue.addTaskItem(new NetworkCheckTask(null));
        if (!TextUtils.isEmpty(enterCode)) {
            initialTaskQueue.addTaskItem(new EnterRoomWithCodeTask(null));
        } else {
            initialTaskQueue.addTaskItem(new EnterRoomWithSignTask(null));
        }
        initialTaskQueue.addTaskItem(new MasterServerTask(null));
        initialTaskQueue.addTaskItem(new RoomServerTask(null));

        return initialTaskQueue;
    }

    public LPSDKTaskQueue createReconnectTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener) {
        // Skips the enter-room step and reuses the config, partner config and master address from
        // the earlier launch. It also replaces initialTaskQueue, so later stop calls reach this
        // queue.
        initialTaskQueue = new LPSDKTaskQueue(listener);
        initialTaskQueue.addTaskItem(new NetworkCheckTask(null));
        initialTaskQueue.addTaskItem(new MasterServerTask(null));
        initialTaskQueue.addTaskItem(new RoomServerTask(null));
        return initialTaskQueue;
    }

    @Override
    public LPSDKTaskQueue createRoomTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener) {
        // Not stored in a field, so onDestroy and reconnect do not stop this queue.
        LPSDKTaskQueue taskQueue = new LPSDKTaskQueue(listener);
        taskQueue.addTaskItem(new MasterServerTask(null));
        taskQueue.addTaskItem(new RoomServerTask(null));
        return taskQueue;
    }

    @Override
    public LPSDKTaskQueue createChatTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener) {
        // ChatServerTask reads masterInfo, so a master login must have succeeded before this queue
        // runs.
        LPSDKTaskQueue taskQueue = new LPSDKTaskQueue(listener);
        taskQueue.addTaskItem(new ChatServerTask(null));
        return taskQueue;
    }

    public LPAwardConfig[] getAwardConfigs() {
        // Returns an empty array instead of null when no award config exists.
        return partnerConfig.awardConfig == null ? new LPAwardConfig[0] : partnerConfig.awardConfig;
    }

    public void setCommentAvailable(boolean available) {
        this.commentAvailable = available;
    }

    public boolean isAssistant() {
        if (currentUser == null) {
            return false;
        }
        // Counts only room-level assistants; a group assistant with a non-zero group id returns
        // false.
        return currentUser.getType() == LPConstants.LPUserType.Assistant && currentUser.groupId == 0;
    }

    private LPError validateEnterRoom(JsonObject jResult) {
        // The first check rejects fixed small-group rooms with error -23 when the special
        // environment is "www" (ignoring case) or the WebRTC type is 0. Because && binds tighter
        // than ||, the condition reads as small group and (www environment or type 0).
        if (enterRoomConfig.roomInfo.roomType == LPConstants.LPRoomType.NewSmallGroup &&
                (!TextUtils.isEmpty(enterRoomConfig.specialEnvironment) && enterRoomConfig.specialEnvironment.equalsIgnoreCase("www")
                        || enterRoomConfig.roomInfo.webRTCType == 0)) {
            return new LPError(-23, "请使用pc客户端进入该课程");
        }

        // Runs before the end-type and WebRTC checks below, so the player parameters, parsed
        // partner config, award loads and log settings take effect even when those checks reject
        // the room. A malformed partner_config is only logged.
        try {
            JsonElement lpPartnerConfig = jResult.getAsJsonObject("partner_config");
            JSONObject json = new JSONObject(lpPartnerConfig.toString());
            LivePlayer.setParameter(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Parsed from the merged JSON that parseRoomConfig stored, not from the raw response
        // section.
        partnerConfig = LPJsonUtils.parseJsonObject(enterRoomConfig.partnerConfig, LPEnterRoomNative.LPPartnerConfig.class);

        //------ load award drawables ------//
        loadAwardDrawables(partnerConfig.awardConfig);

        //------ set AliYunLog config ------//
        AliYunLogHelper.getInstance().setConfig(partnerConfig.aliLogUrl, partnerConfig.aliLogLevel);
        // A list that includes the Android end type refuses entry with error -24.
        List<Integer> types = enterRoomConfig.roomInfo.forbiddenEndTypes;

        if (types != null) {
            for (Integer type : types) {
                if (type == LPConstants.LPEndType.Android.getType()) {

                    Log.e("ENTER_ROOM_FORBIDDEN", "前方自爆，请非战斗人员撤离");
                    return new LPError(-24, "禁止进入教室");
                }
            }
        }
        // Fixed small-group rooms reject only WebRTC type 5; all other room types reject types 4
        // and 5, with error -63.
        if (enterRoomConfig.roomInfo.roomType == LPConstants.LPRoomType.NewSmallGroup) {
            if (enterRoomConfig.roomInfo.webRTCType == 5) {
                return new LPError(-63, "不支持此webrtc类型");
            }
        } else {
            if (enterRoomConfig.roomInfo.webRTCType == 4 || enterRoomConfig.roomInfo.webRTCType == 5) {
                return new LPError(-63, "不支持此webrtc类型");
            }
        }


        // State is copied into the context only after every check has passed; a returned error
        // leaves the previous room info, token and user fields unchanged.
        roomInfo = enterRoomConfig.roomInfo;
        parentRoomInfo = enterRoomConfig.parentRoomInfo;
        partnerId = enterRoomConfig.partnerId;
        currentUser.avatar = enterRoomConfig.userData.avatar;
        currentUser.name = enterRoomConfig.userData.name;
        currentUser.groupId = enterRoomConfig.userData.groupId;
        currentUser.type = enterRoomConfig.userData.type;
        // An empty or "0" number from the server is replaced with a locally persisted number.
        currentUser.number = resolveUserNumber(enterRoomConfig.userData.number);
        // Audition users are made Invisible; non-audition users keep the status they had.
        if (enterRoomConfig.userData.isAudition == 1) {
            currentUser.isAudition = true;
            currentUser.status = LPConstants.LPUserState.Invisible;
        }
        currentUser.audition_duration = enterRoomConfig.userData.auditionDuration;

        currentUser.extraInfo = enterRoomConfig.userData.extraInfo;

        roomToken = enterRoomConfig.token;

        // The master address exists only when partner config names a master server with a
        // non-empty wssIp, and only its url is copied.
        if (partnerConfig != null) {
            if (partnerConfig.ms != null && !TextUtils.isEmpty(partnerConfig.ms.wssIp)) {
                masterIpAddress = new LPIpAddress();
                masterIpAddress.url = partnerConfig.ms.url;
            }
        }

        // Replaces the static base URL only when partner config provides one; otherwise the
        // previous value stays.
        applyAnimPptUrl();

        return null;
    }

    /**
     * 根据配置信息设置演示课件url
     */
    private void applyAnimPptUrl() {
        if (!TextUtils.isEmpty(partnerConfig.livePPTWebviewUrl)) {
            LPConstants.BASE_ANIM_PPT_URL = partnerConfig.livePPTWebviewUrl;
        }
    }

    /**
     * 统一用户账号规则
     */
    private String resolveUserNumber(String userNumber) {
        // Keeps valid numbers unchanged. For an empty or "0" number it reads a number stored per
        // user type, creating one if none exists: clock milliseconds times 1000 plus a random
        // 0..999. A clock of 5000 ms and a draw of 437 give "5000437". The number is then stored
        // for later sessions.
        if (TextUtils.isEmpty(userNumber) || userNumber.equals("0")) {
            //userNumber不合法时, 使用本地保存的编号, 没有则生成一个并保存
            if (sharePreferenceUtil == null) {
                // The file name ends with the user type value, so each type keeps its own number.
                // The instance is cached, so the type at the first call decides the file for later
                // calls.
                sharePreferenceUtil = new SharePreferenceUtil(context, "liveplayer_sp_usernumber" + getCurrentUser().getType().getType());
            }
            userNumber = sharePreferenceUtil.getStringValue("userNumber", "");
            if (TextUtils.isEmpty(userNumber)) {

                //毫秒时间戳乘以1000, 再加1000以内的随机数
                long currentTime = System.currentTimeMillis();

                Random random = new Random();
                int r1 = random.nextInt(1000);
                userNumber = String.valueOf(currentTime * 1000 + r1);

                sharePreferenceUtil.putString("userNumber", userNumber);
            }
        }

        return userNumber;
    }

    /**
     * Connects the chat server and completes with the chat login model. The address is the
     * parent-room chat URL when the current room is the parent room and that URL is non-empty;
     * otherwise it is the main chat URL from masterInfo.
     */
    class ChatServerTask extends LPSDKTaskQueue.TaskItem<LPResChatLoginModel> {
        private Disposable chatSubscription;

        ChatServerTask(LPSDKTaskQueue.LPTaskItemListener taskItemListener) {
            super(taskItemListener);
        }

        @Override
        public String getTaskName() {
            return "TaskItemChatServer";
        }

        @Override
        public void run() {

            // Assigns the shared field, so the context and the task use the same chat server.
            chatServer = getOrCreateChatServer();
            // An already connected server is disconnected first, so connect starts a new session.
            if (chatServer.getWSConnectionState() == BJWebSocketClient.State.Connected) {
                chatServer.disconnect();
            }

            try {
                if (getEnterRoomConfig().parentRoomInfo != null && roomInfo != null) {
                    // If the nested parent room info is missing, the dereference throws and the
                    // catch falls back to the main chat URL.
                    if (roomInfo.roomId == getEnterRoomConfig().parentRoomInfo.parentRoomInfo.roomId) {
                        if (masterInfo.parentChatServer != null && !TextUtils.isEmpty(masterInfo.parentChatServer.url)) {
                            chatServer.setAddress(masterInfo.parentChatServer.url);
                        } else {
                            chatServer.setAddress(masterInfo.chatServer.url);
                        }
                    } else {
                        chatServer.setAddress(masterInfo.chatServer.url);
                    }
                } else {
                    chatServer.setAddress(masterInfo.chatServer.url);
                }
            } catch (Exception e) {
                e.printStackTrace();

                chatServer.setAddress(masterInfo.chatServer.url);
            }

            chatServer.setBackupIpAddrs(masterInfo.chatServerProxyList);
            chatServer.connect();

            getHubbleManager().enterRoomPayloadPut("time_cs_connect", String.valueOf(System.currentTimeMillis()));

            // The subscription exists before the login request below is sent. The filter drops
            // responses when the context is null.
            chatSubscription = chatServer
                    .getObservableOfLoginResponse()
                    .filter(new Predicate<LPResChatLoginModel>() {
                        @Override
                        public boolean test(@NonNull LPResChatLoginModel lpResChatLoginModel) throws Exception {
                            return context != null;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LPResChatLoginModel>() {
                        @Override
                        public void accept(@NonNull LPResChatLoginModel model) throws Exception {
                            getHubbleManager().enterRoomPayloadPut("time_cs_login", String.valueOf(System.currentTimeMillis()));

                            if (chatServer != null) {
                                // A successful login resets the chat server's reconnect delay.
                                chatServer.resetReconnectDelay();
                            }

                            // Stored before setResult, so listeners reacting to the task result
                            // can already read getChatLoginModel.
                            chatLoginModel = model;
                            setResult(model);
                        }
                    });
            chatServer.login(String.valueOf(roomInfo.roomId), currentUser, partnerId);
        }

        @Override
        public void onCancel() {
            // Only the login subscription is disposed; the chat server stays connected until a
            // teardown method disconnects it.
            LPRxUtils.dispose(chatSubscription);
        }
    }

    /**
     * Connects the room server and logs in, completing with the room login model. On success it
     * initializes the AV manager and starts the speak queue. When the server reports a class
     * switch, it moves the session to the parent room and queues a new master and room login
     * instead of completing.
     */
    public class RoomServerTask extends LPSDKTaskQueue.TaskItem<LPResRoomLoginModel> {
        private Disposable roomSubscription;

        RoomServerTask(LPSDKTaskQueue.LPTaskItemListener taskItemListener) {
            super(taskItemListener);
        }

        @Override
        public String getTaskName() {
            return "TaskItemRoomServer";
        }

        @Override
        public void run() {

            // The local variable holds the same instance as the field, because
            // getOrCreateRoomServer stores what it creates.
            RoomWSServer roomServer = getOrCreateRoomServer();
            if (roomServer.getWSConnectionState() == BJWebSocketClient.State.Connected) {
                roomServer.disconnect();
            }
            try {
                // Picks the address the same way as ChatServerTask: the parent-room server URL
                // when the current room is the parent and that URL is set. Any exception falls
                // back to the main room server URL.
                if (getEnterRoomConfig().parentRoomInfo != null && roomInfo != null) {
                    if (roomInfo.roomId == getEnterRoomConfig().parentRoomInfo.parentRoomInfo.roomId) {
                        if (masterInfo.parentRoomServer != null && !TextUtils.isEmpty(masterInfo.parentRoomServer.url)) {
                            roomServer.setAddress(masterInfo.parentRoomServer.url);
                        } else {
                            roomServer.setAddress(masterInfo.roomServer.url);
                        }
                    } else {
                        roomServer.setAddress(masterInfo.roomServer.url);
                    }
                } else {
                    roomServer.setAddress(masterInfo.roomServer.url);
                }
            } catch (Exception e) {
                roomServer.setAddress(masterInfo.roomServer.url);
            }
            roomServer.setBackupIpAddrs(masterInfo.roomServerProxyList);
            roomServerUserModel = new LPRoomServerAdditionUserModel();
            roomServerUserModel.userId = String.valueOf(masterInfo.userId);
            roomServerUserModel.groupId = currentUser.groupId;
            roomServerUserModel.number = currentUser.number;
            roomServerUserModel.type = currentUser.type;

            // Sent with the connection: room id, master user id and the serialized signal_send_by
            // user model.
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("class_id", String.valueOf(roomInfo.roomId));
            hashMap.put("user_id", String.valueOf(masterInfo.userId));
            hashMap.put("signal_send_by", LPJsonUtils.toJsonObject(roomServerUserModel));
            roomServer.setExtraParams(hashMap);
            // A failed connect reports error -48, but the method still subscribes and sends the
            // login request below.
            try {
                AliYunLogHelper.getInstance().addDebugLog("LPWSServer TaskItemRoomServer connect");
                roomServer.connect();
            } catch (Exception e) {
                roomServer.disconnect();
                setError(LPError.getNewError(-48));
                e.printStackTrace();
            }
            // True once roomInfo no longer matches the room from the enter-room response, which
            // happens after a switch to the parent room.
            parentRoom = !(roomInfo.roomId == enterRoomConfig.roomInfo.roomId);
            // Multi rooms log in with limited speaking; every other room type starts Free.
            LPConstants.LPSpeakState lpSpeakState = LPConstants.LPSpeakState.Free;
            if (roomInfo.roomType == LPConstants.LPRoomType.Multi) {
                lpSpeakState = LPConstants.LPSpeakState.Limit;
            }
            getHubbleManager().enterRoomPayloadPut("time_rs_connect", String.valueOf(System.currentTimeMillis()));
            // Creates the global view model, if absent, before any login response can arrive.
            getGlobalVM();
            roomSubscription = roomServer
                    .getObservableOfLoginRes()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LPResRoomLoginModel>() {
                        @Override
                        public void accept(@NonNull LPResRoomLoginModel lpResRoomLoginModel) throws Exception {

                            AliYunLogHelper.getInstance().addErrorLog("TaskItemRoomServer getObservableOfLogin " + lpResRoomLoginModel.code);
                            // Maps non-zero login codes to errors: 2 gives -10, 3 gives -21, 5
                            // gives -40 with the audition tip and link, 6 gives -52, and any other
                            // code -7. Code 4 only raises -39 to the launch listeners for teachers
                            // and does not set a task error.
                            if (lpResRoomLoginModel.code != 0) {
                                String logText = "";
                                if (lpResRoomLoginModel.code == 2) { // 房间人数超过限制

                                    if (getRoomInfo() != null) {
                                        if (currentUser.getUserId() != null) {
                                            logText = System.currentTimeMillis() + "#" + getRoomInfo().roomId + "-" + currentUser.getUserId() + "-RoomServer连接失败， 房间人数超过限制";
                                        } else {
                                            logText = System.currentTimeMillis() + "#" + getRoomInfo().roomId + "-RoomServer连接失败， 房间人数超过限制";
                                        }
                                    }

                                    LPError lpError = LPError.getNewError(-10, "房间人数超过限制");
                                    setError(lpError);
                                    onLaunchError(lpError);
                                } else if (lpResRoomLoginModel.code == 3) { // 被踢出房间
                                    if (getRoomInfo() != null) {
                                        if (currentUser.getUserId() != null) {
                                            logText = System.currentTimeMillis() + "#" + getRoomInfo().roomId + "-" + currentUser.getUserId() + "-RoomServer连接失败， 您已被踢出房间";
                                        } else {
                                            logText = System.currentTimeMillis() + "#" + getRoomInfo().roomId + "-RoomServer连接失败， 您已被踢出房间";
                                        }
                                    }

                                    LPError lpError = LPError.getNewError(-21, context.getString(R.string.bjy_live_logout_kick_out));
                                    setError(lpError);
                                    onLaunchError(lpError);
                                } else if (lpResRoomLoginModel.code == 4) {
                                    if (currentUser != null && currentUser.type == LPConstants.LPUserType.Teacher) {
                                        onLaunchError(LPError.getNewError(-39));
                                    }
                                } else if (lpResRoomLoginModel.code == 5) { // 试听参加码过期
                                    if (getRoomInfo() != null) {
                                        if (currentUser.getUserId() != null) {
                                            logText = System.currentTimeMillis() + "#" + getRoomInfo().roomId + "-" + currentUser.getUserId() + "-RoomServer连接失败， 试听参加码过期";
                                        } else {
                                            logText = System.currentTimeMillis() + "#" + getRoomInfo().roomId + "-RoomServer连接失败， 试听参加码过期";
                                        }
                                    }

                                    LPError lpError = LPError.getNewError(-40, partnerConfig.auditionEndTip, partnerConfig.auditionEndLink);
                                    setError(lpError);
                                    onLaunchError(lpError);
                                } else if (lpResRoomLoginModel.code == 6) { // 课程过期

                                    LPError lpError = LPError.getNewError(-52, context.getString(R.string.class_expired));
                                    setError(lpError);
                                    onLaunchError(lpError);
                                } else {
                                    if (getRoomInfo() != null) {
                                        if (currentUser.getUserId() != null) {
                                            logText = System.currentTimeMillis() + "#" + getRoomInfo().roomId + "-" + currentUser.getUserId() + "-roomserver登录失败";
                                        } else {
                                            logText = System.currentTimeMillis() + "#" + getRoomInfo().roomId + "-roomserver登录失败";
                                        }
                                    }

                                    LPError lpError = LPError.getNewError(-7, "roomserver登录失败");
                                    setError(lpError);
                                    onLaunchError(lpError);
                                }

                                // Codes 4 and 6 build no text of their own, so the generic failure
                                // line is logged, and only when room info is present.
                                if (TextUtils.isEmpty(logText)) {
                                    if (getRoomInfo() != null) {
                                        if (currentUser.getUserId() != null) {
                                            logText = System.currentTimeMillis() + "#" + getRoomInfo().roomId + "-" + currentUser.getUserId() + "-RoomServer连接失败";
                                        } else {
                                            logText = System.currentTimeMillis() + "#" + getRoomInfo().roomId + "-RoomServer连接失败";
                                        }
                                        debugLog.add(logText);
                                    }
                                } else {
                                    debugLog.add(logText);
                                }

                                // Every failure code stops here, before the class switch and AV
                                // initialization.
                                return;
                            }
                            if (getRoomInfo() != null) {
                                if (currentUser.getUserId() != null) {
                                    debugLog.add(System.currentTimeMillis() + "#" + getRoomInfo().roomId + "-" + currentUser.getUserId() + "-RoomServer连接成功");
                                } else {
                                    debugLog.add(System.currentTimeMillis() + "#" + getRoomInfo().roomId + "-RoomServer连接成功");
                                }
                            }

                            // When the server asks for a class switch and this is not yet the
                            // parent room, the task cancels its own subscription. It swaps user,
                            // room and token to the parent-room values and drops the room server.
                            // It then appends a new master task and a new room task to the running
                            // queue between pause and resume. This task never sets a result on
                            // that path. If the swap throws, the error is logged and the current
                            // room continues through the success path.
                            if (lpResRoomLoginModel.switchClass == 1 && !parentRoom) {//切换到父房间
                                onCancel();
                                try {
                                    LPEnterRoomNative.LPEnterRoomParentUser parentUser = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser;
                                    currentUser.groupId = parentUser.groupId;
                                    currentUser.name = parentUser.name;
                                    currentUser.type = parentUser.type;
                                    // Uses the parent number when it is non-empty and not "0",
                                    // otherwise the current number, and then applies the
                                    // persisted-number rule.
                                    currentUser.number = resolveUserNumber((TextUtils.isEmpty(parentUser.number) || "0".equals(parentUser.number)) ? currentUser.number : parentUser.number);
                                    currentUser.avatar = parentUser.avatar;
                                    roomInfo = getEnterRoomConfig().parentRoomInfo.parentRoomInfo;
                                    roomToken = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.token;
                                    // The failure subscription is disposed before the disconnect,
                                    // so the old server's failure stream no longer reaches
                                    // onRoomServerLost; the next getOrCreateRoomServer subscribes
                                    // anew.
                                    LPRxUtils.dispose(connectionSubscription);

                                    LPSDKContextImpl.this.roomServer.disconnect();

                                    // Destroys and resubscribes the same global view model
                                    // instance, since the field is not cleared between the two
                                    // calls.
                                    getGlobalVM().onDestroy();
                                    LPSDKContextImpl.this.roomServer = null;
                                    getGlobalVM().subscribeObservers();
                                    getQueue().pause();
                                    getQueue().appendTaskItemAtTailDuringProcessing(new MasterServerTask(null));
                                    getQueue().appendTaskItemAtTailDuringProcessing(new RoomServerTask(null));
                                    getQueue().resume();
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            roomLoginModel = lpResRoomLoginModel;
                            getHubbleManager().enterRoomPayloadPut("time_rs_login", String.valueOf(System.currentTimeMillis()));

                            LPMediaServerInfoModel serverInfoModel = new LPMediaServerInfoModel();
                            serverInfoModel.roomId = roomInfo.roomId;
                            serverInfoModel.rtcType = roomInfo.webRTCType;
                            serverInfoModel.webRTCInfo = masterInfo.webRTCInfo;
                            serverInfoModel.webRTCSignalUrl = masterInfo.webRTCSignalUrl;
                            serverInfoModel.cdnDomains = masterInfo.cdnDomains;
                            // With link-type consistency on, both directions use the link type
                            // from the room login. Otherwise, downlink uses the teacher-preferred
                            // type for teachers and assistants and the student-preferred type for
                            // others, and uplink always uses the teacher-preferred type.
                            if (partnerConfig.liveLinkTypeConsistency == 1) {
                                serverInfoModel.upLinkType = serverInfoModel.downLinkType = lpResRoomLoginModel.linkType;
                            } else {
                                if (currentUser.getType() == LPConstants.LPUserType.Teacher ||
                                        currentUser.getType() == LPConstants.LPUserType.Assistant) {
                                    serverInfoModel.downLinkType = partnerConfig.liveTeacherPreferredLinkType;
                                } else {
                                    serverInfoModel.downLinkType = partnerConfig.liveStudentPreferredLinkType;
                                }
                                serverInfoModel.upLinkType = partnerConfig.liveTeacherPreferredLinkType;
                            }

                            serverInfoModel.downLinkServerList = masterInfo.downlinkServerList;


                            // The master user id is cast to int for the AV manager. A non-null
                            // result means initialization failed.
                            LPError error = getAVManager().init((int) masterInfo.userId, serverInfoModel);

                            // The group id from the room login is applied whether or not AV
                            // initialization succeeded.
                            currentUser.groupId = lpResRoomLoginModel.groupId;

                            // Only a successful AV initialization starts the speak queue, applies
                            // partner config to the room server, subscribes to class start and
                            // completes the task.
                            if (error == null) {
                                getSpeakQueueVM().start();
                                roomServer.applyPartnerConfig(getPartnerConfig());
                                roomServer.subscribeClassStart(LPSDKContextImpl.this);
                                setError(null);
                                setResult(lpResRoomLoginModel);
                            } else {
                                setError(error);
                            }
                        }
                    });
            // Any non-teacher login clears the static LiveSDK.checkTeacherUnique flag. This class
            // never sets it back to true.
            if (currentUser != null && currentUser.type != LPConstants.LPUserType.Teacher) {
                LiveSDK.checkTeacherUnique = false;
            }
            // Fixed small-group rooms are flagged in the login request.
            boolean isFixedGroupSmallClass = getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup;
            roomServer.sendLoginReq(roomInfo.title, lpSpeakState, currentUser, roomToken, partnerConfig.liveTeacherPreferredLinkType.getType(), partnerConfig.liveLinkTypeConsistency, partnerId, LiveSDK.checkTeacherUnique, isFixedGroupSmallClass);
        }

        @Override
        public void onCancel() {
            LPRxUtils.dispose(roomSubscription);
        }
    }

    /**
     * Opens a connection to the master server, requests server info for the room and completes
     * with the login model. The server object is created once per task instance and reused across
     * runs until onCancel. Its client stream fails the task with error -49.
     */
    public class MasterServerTask extends LPSDKTaskQueue.TaskItem<LPLoginModel> {
        private Disposable masterLoginSubscription;
        private Disposable masterStateSubscription;
        private LoginWSServer masterServer;

        MasterServerTask(LPSDKTaskQueue.LPTaskItemListener taskItemListener) {
            super(taskItemListener);
        }

        @Override
        public String getTaskName() {
            return "TaskItemMasterServer";
        }

        @Override
        public void run() {
            if (masterServer == null) {
                // Without a master address from the enter-room step, the task fails with error -6
                // at once.
                if (masterIpAddress == null) {
                    setError(new LPError(-6, "master server is null"));
                    return;
                } else {
                    // Uses the proxy setting from the partner config's master server entry.
                    masterServer = new LoginWSServer(masterIpAddress.url, partnerConfig.ms.proxy);
                    masterStateSubscription = masterServer.getClientSubject()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<BJWebSocketClient>() {
                                @Override
                                public void accept(@NonNull BJWebSocketClient bjWebSocketClient) throws Exception {
                                    onMasterLost(bjWebSocketClient);
                                }
                            });
                }
            }

            // An already connected server is disconnected first, so each run starts a new
            // connection.
            if (masterServer.getWSConnectionState() == BJWebSocketClient.State.Connected) {
                masterServer.disconnect();
            }
            try {
                AliYunLogHelper.getInstance().addDebugLog("LPWSServer TaskItemMasterServer connect");
                // A failed connect reports error -48, but the method still subscribes and sends
                // the info request.
                masterServer.connect();
            } catch (Exception e) {
                masterServer.disconnect();
                setError(LPError.getNewError(-48));
                e.printStackTrace();
            }


            if (getRoomInfo() != null) {
                debugLog.add(System.currentTimeMillis() + "#" + getRoomInfo().roomId + "-尝试连接MasterServer");
            }
            // Captured right after the connect attempt; getMasterServerIpAddress parses this
            // string.
            masterServerAddress = masterServer.getCurrentIpAddress();
            // There is no observeOn here, so onMasterLoggedIn runs on whatever thread the login
            // stream emits on.
            masterLoginSubscription = masterServer.getLoginObservable()
                    .subscribe(new Consumer<LPLoginModel>() {
                        @Override
                        public void accept(@NonNull LPLoginModel model) throws Exception {
                            onMasterLoggedIn(model);
                        }
                    });
            // A missing room type is written back into the shared roomInfo as Multi, so later
            // tasks also see Multi.
            if (roomInfo.roomType == null) {
                roomInfo.roomType = LPConstants.LPRoomType.Multi;
            }

            // With a nested parent room, its id is sent as the second argument; otherwise an empty
            // string is sent.
            if (parentRoomInfo != null
                    && parentRoomInfo.parentRoomInfo != null) {
                masterServer.sendServerInfoRequest(String.valueOf(roomInfo.roomId), String.valueOf(parentRoomInfo.parentRoomInfo.roomId),
                        roomInfo.roomType.getType(), roomInfo.linkCapability, partnerConfig.liveUDPForeignProxy, partnerConfig.liveTCPForeignProxy, roomInfo.audioCodec, roomInfo.webRTCType, partnerConfig.msConfig, partnerId, currentUser);
            } else {
                masterServer.sendServerInfoRequest(String.valueOf(roomInfo.roomId), "",
                        roomInfo.roomType.getType(), roomInfo.linkCapability, partnerConfig.liveUDPForeignProxy, partnerConfig.liveTCPForeignProxy, roomInfo.audioCodec, roomInfo.webRTCType, partnerConfig.msConfig, partnerId, currentUser);
            }
        }

        @Override
        public void onCancel() {
            // Disconnects and clears the server, so the next run of this task builds a new one.
            if (masterServer != null) {
                masterServer.disconnect();
                masterServer = null;
            }
            LPRxUtils.dispose(masterLoginSubscription);
            LPRxUtils.dispose(masterStateSubscription);
        }

        /**
         * Replaces currentUser with the user object from the login response. It then fills in the
         * user id and WebRTC info and carries extraInfo over from the enter-room data. A teacher
         * login also becomes the teacher user. The result is set before the debug line is written.
         */
        private void onMasterLoggedIn(LPLoginModel liveLoginModel) throws Exception {
            getHubbleManager().enterRoomPayloadPut("time_ms_connect", String.valueOf(System.currentTimeMillis()));

            masterInfo = liveLoginModel;
            currentUser = liveLoginModel.user;
            currentUser.userId = String.valueOf(liveLoginModel.userId);
            currentUser.webRTCInfo = liveLoginModel.webRTCInfo;
            currentUser.extraInfo = enterRoomConfig.userData.extraInfo;
            if (currentUser.type == LPConstants.LPUserType.Teacher) {
                setTeacherUser(currentUser);
            }
            setResult(liveLoginModel);

            if (getRoomInfo() != null) {
                debugLog.add(System.currentTimeMillis() + "#" + getRoomInfo().roomId + "-MasterServer连接成功");
            }
        }

        /**
         * Any emission on the client stream fails the task with error -49.
         */
        private void onMasterLost(BJWebSocketClient client) throws Exception {
            setError(LPError.getNewError(-49, "ms 服务已断开，请确认网络连接，并尝试重连"));
        }
    }

    /**
     * Completes with true on the first CONNECTED state. DISCONNECTED or UNKNOWN fail it with error
     * -1, and the connection type name goes into the message. Other states are ignored, so the
     * task waits for the next change. The subscription lasts until onCancel.
     */
    public class NetworkCheckTask extends LPSDKTaskQueue.TaskItem<Boolean> {
        private Disposable networkSubscription;

        NetworkCheckTask(LPSDKTaskQueue.LPTaskItemListener taskItemListener) {
            super(taskItemListener);
        }

        @Override
        public String getTaskName() {
            return "TaskItemNetCheck";
        }

        @Override
        public void run() {
            // Connectivity is observed on the IO scheduler and handled on the main thread.
            networkSubscription = ReactiveNetwork.observeNetworkConnectivity(getContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Connectivity>() {
                        @Override
                        public void accept(@NonNull Connectivity networkInfo) throws Exception {

                            LPLogger.i("network is : " + networkInfo.typeName());
                            if (networkInfo.state() == NetworkInfo.State.DISCONNECTED
                                    || networkInfo.state() == NetworkInfo.State.UNKNOWN) {

                                if (debugLog != null) {
                                    debugLog.add(System.currentTimeMillis() + "#离开教室，原因： 网络错误");
                                }

                                setError(LPError.getNewError(-1, "网络错误，当前网络为 " + networkInfo.typeName()));
                            } else if (networkInfo.state() == NetworkInfo.State.CONNECTED) {
                                setResult(true);
                            }

                        }
                    });
        }

        @Override
        public void onCancel() {
            LPRxUtils.dispose(networkSubscription);
        }
    }

    /**
     * Enters by code, sending the code together with the current user's name and avatar.
     */
    public class EnterRoomWithCodeTask extends LPSDKTaskQueue.TaskItem<LPEnterRoomNative> {
        private Disposable enterRoomSubscription;

        EnterRoomWithCodeTask(LPSDKTaskQueue.LPTaskItemListener taskItemListener) {
            super(taskItemListener);
        }

        @Override
        public String getTaskName() {
            return "EnterRoomWithCodeTask";
        }

        @Override
        public void run() {
            enterRoomSubscription = getWebServer().quickEnterRoom(enterCode, currentUser.name, currentUser.avatar).subscribe(
                    new Consumer<JsonObject>() {
                        @Override
                        public void accept(@NonNull JsonObject jsonObject) throws Exception {
                            onEnterResponse(jsonObject);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            onEnterError(throwable);
                        }
                    }
            );
        }

        /**
         * Logs the failure, then fails the task and tells the launch listeners, each receiving its
         * own LPError built from the throwable.
         */
        private void onEnterError(Throwable ex) throws Exception {

            debugLog.add(System.currentTimeMillis() + "#连接教室失败");

            setError(LPError.getNewError(ex));
            onLaunchError(LPError.getNewError(ex));
        }

        /**
         * The steps must run in this order: parse the response, merge its sections (which sets
         * enterRoomConfig.roomInfo), then validate. An error goes to the launch listeners before
         * it fails the task.
         */
        private void onEnterResponse(JsonObject jsonObject) throws Exception {
            enterRoomConfig = LPJsonUtils.parseJsonObject(jsonObject, LPEnterRoomNative.class);

            parseRoomConfig(jsonObject);

            LPError error = validateEnterRoom(jsonObject);
            if (error != null) {
                onLaunchError(error);
                setError(error);
            } else {
                setResult(enterRoomConfig);
            }
        }

        @Override
        public void onCancel() {
            LPRxUtils.dispose(enterRoomSubscription);
        }
    }


    /**
     * Enters by signature. It uses roomInfo.roomId, so setRoomInfo must be called before the queue
     * runs. It sends the invisible flag taken from the user's status and extraParam.
     */
    public class EnterRoomWithSignTask extends LPSDKTaskQueue.TaskItem<LPEnterRoomNative> {
        private Disposable enterRoomSubscription;

        EnterRoomWithSignTask(LPSDKTaskQueue.LPTaskItemListener taskItemListener) {
            super(taskItemListener);
        }

        @Override
        public String getTaskName() {
            return "EnterRoomWithSignTask";
        }

        @Override
        public void run() {
            LPWebServer webServer = getWebServer();
            enterRoomSubscription = webServer
                    .enterRoom(roomInfo.roomId,
                            currentUser.groupId, currentUser.number, currentUser.name, currentUser.type, currentUser.avatar, enterSign, currentUser.status == LPConstants.LPUserState.Invisible, extraParam)
                    .subscribe(new Consumer<JsonObject>() {
                                   @Override
                                   public void accept(@NonNull JsonObject jsonObject) throws Exception {
                                       onEnterResponse(jsonObject);
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    onEnterError(throwable);
                                }
                            });
        }

        /**
         * Unlike the code variant, the debug line is written only when room info is set.
         */
        private void onEnterError(Throwable ex) throws Exception {

            if (getRoomInfo() != null) {
                debugLog.add(System.currentTimeMillis() + "#连接教室失败");
            }

            setError(LPError.getNewError(ex));
            onLaunchError(LPError.getNewError(ex));
        }

        /**
         * Same parse, merge and validate order as the code variant.
         */
        private void onEnterResponse(JsonObject jsonObject) throws Exception {
            enterRoomConfig = LPJsonUtils.parseJsonObject(jsonObject, LPEnterRoomNative.class);
            parseRoomConfig(jsonObject);
            LPError error = validateEnterRoom(jsonObject);
            if (error != null) {
                onLaunchError(error);
                setError(error);
            } else {
                setResult(enterRoomConfig);
            }
        }

        @Override
        public void onCancel() {
            LPRxUtils.dispose(enterRoomSubscription);
        }
    }

    //endregion

    public void reconnect() {
        // Stops the queue and drops the failure subscription, view models, AV manager, both
        // servers and the chat login model. masterInfo, roomLoginModel, enterRoomConfig, the user
        // and the listeners are kept, so createReconnectTaskQueue can log in again without a new
        // enter-room request.
        if (initialTaskQueue != null && initialTaskQueue.getState() != LPSDKTaskQueue.TaskQueueState.Initial) {
            initialTaskQueue.stop();
        }
        LPRxUtils.dispose(connectionSubscription);

        if (speakQueueVM != null) {
            speakQueueVM.destroy();
            speakQueueVM = null;
        }
        if (onlineUserVM != null) {
            onlineUserVM.destroy();
            onlineUserVM = null;
        }

        if (avManager != null) {
            avManager.destroy();
            avManager = null;

        }
        if (globalViewModel != null) {
            globalViewModel.onDestroy();
            globalViewModel = null;
        }
        if (mediaViewModel != null) {
            mediaViewModel.stop();
            mediaViewModel = null;
        }

        if (roomServer != null) {
            roomServer.disconnect();
            roomServer = null;

        }

        if (chatServer != null) {
            chatServer.disconnect();
            chatServer = null;
        }

        if (chatLoginModel != null) {
            chatLoginModel = null;
        }
    }

    /**
     * The chat server is built once and reused until a teardown method clears the field.
     */
    public WSChatServer getOrCreateChatServer() {
        if (chatServer == null) {
            chatServer = new WSChatServer(this);
        }
        return chatServer;
    }

    public RoomWSServer getOrCreateRoomServer() {
        // A new room server gets two hooks: its failure stream goes to onRoomServerLost on the
        // main thread, and its debug signalling goes into debugLog. The subscription overwrites
        // connectionSubscription, so callers must dispose the previous one first, as every
        // teardown path does.
        if (roomServer == null) {
            roomServer = new RoomWSServer(this);
            connectionSubscription = roomServer.getFailureSubject()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BJWebSocketClient>() {
                        @Override
                        public void accept(@NonNull BJWebSocketClient bjWebSocketClient) throws Exception {
                            onRoomServerLost(bjWebSocketClient);
                        }
                    });
            roomServer.setDebugSignallingListener(new IDebugSignallingListener() {
                @Override
                public void onDebugSignalling(String signal) {
                    // The room id is read when each signal arrives, so after a switch the log
                    // shows the parent room.
                    String log = System.currentTimeMillis() + "#" + getRoomInfo().roomId + "-" + signal;
                    updateDebugLog(log);
                }
            });
        }
        return roomServer;
    }

    public void releaseSessions() {
        // Releases the same sessions as reconnect but leaves the task queue running and keeps the
        // listeners and login models other than chat.
        LPRxUtils.dispose(connectionSubscription);
        if (chatLoginModel != null) {
            chatLoginModel = null;
        }

        if (speakQueueVM != null) {
            speakQueueVM.destroy();
            speakQueueVM = null;
        }
        if (onlineUserVM != null) {
            onlineUserVM.destroy();
            onlineUserVM = null;
        }

        if (mediaViewModel != null) {
            mediaViewModel.stop();
            mediaViewModel = null;
        }
        if (globalViewModel != null) {
            globalViewModel.onDestroy();
            globalViewModel = null;
        }

        if (roomServer != null) {
            roomServer.disconnect();
            roomServer = null;
        }

        if (chatServer != null) {
            chatServer.disconnect();
            chatServer = null;
        }

        if (avManager != null) {
            avManager.destroy();
            avManager = null;

        }

    }

    public void applyEnterRoomConfig() {
        // Swaps the user identity between the two rooms. From the parent room it restores the
        // child identity, room and token from the enter-room data. Otherwise it moves to the
        // parent-room identity, keeping the current number when the parent number is empty or "0".
        // The parentRoom flag itself changes only on the next RoomServerTask run.
        if (parentRoom) {
            currentUser.groupId = getEnterRoomConfig().userData.groupId;
            currentUser.name = getEnterRoomConfig().userData.name;
            currentUser.avatar = getEnterRoomConfig().userData.avatar;
            currentUser.type = getEnterRoomConfig().userData.type;
            currentUser.number = resolveUserNumber(getEnterRoomConfig().userData.number);
            roomInfo = getEnterRoomConfig().roomInfo;
            roomToken = getEnterRoomConfig().token;
        } else {
            currentUser.groupId = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.groupId;
            currentUser.type = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.type;
            currentUser.number = resolveUserNumber((!TextUtils.isEmpty(getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.number) && !"0".equals(getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.number)) ? getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.number : currentUser.number);
            currentUser.avatar = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.avatar;
            currentUser.name = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.name;
            roomInfo = getEnterRoomConfig().parentRoomInfo.parentRoomInfo;
            roomToken = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.token;
        }
        // Cleared so that the next master login, via setTeacherUser, records the teacher of the
        // new room.
        teacherUser = null;
    }

    @Override
    public boolean isCommentAvailable() {
        return commentAvailable;
    }

    @Override
    public PublishSubject<Integer> getReLoginPublishSubject() {
        // Created on first request and kept for the context's lifetime.
        if (reLoginSubject == null) {
            reLoginSubject = PublishSubject.create();
        }
        return reLoginSubject;
    }

    /**
     * Glide target that turns a loaded award bitmap into a drawable and saves it under the award's
     * key and type. Only the ready callback is overridden, so a failed load stores nothing.
     */
    static class AwardDrawableTarget extends SimpleTarget<Bitmap> {

        private Context context;
        private LPAwardConfig config;
        private LPConstants.AwardTypeDrawable drawableType;

        public AwardDrawableTarget(Context context, LPAwardConfig config, LPConstants.AwardTypeDrawable type) {
            this.context = context;
            this.config = config;
            this.drawableType = type;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
            // Both axes repeat, so the drawable tiles the bitmap when drawn larger than it.
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            LPConstants.saveAwardTypeDrawable(config.key, drawable, drawableType);
        }
    }
}
