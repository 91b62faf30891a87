/*
 * Listens for remote debug commands relayed through the global view model and answers each through
 * the room server, addressing the reply from the command's receiver back to its sender. The
 * constructor subscribes on the RxJava io scheduler, drops commands while the AV manager has no
 * player, and hands each one to handleDebugCommand, which switches on the "command_type" string in
 * the Gson payload. Query commands gather runtime or per-stream link state using the DNS, version,
 * user-agent and stream-lookup helpers, and reply with a result model. Trigger commands push a
 * DebugLinkConfig into the recorder's or player's debug subject, or change capture quality and
 * call volume, then send an acknowledgement. onDestroy disposes the subscription and completes the
 * video debug subject.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.baijia.baijiashilian.liveplayer.LivePlayerInfo;
import com.baijiayun.livecore.DebugLinkConfig;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPDocExtraModel;
import com.baijiayun.livecore.models.LPIpAddress;
import com.baijiayun.livecore.models.responsedebug.LPDebugLocalLoginfo;
import com.baijiayun.livecore.models.responsedebug.LPDebugLogInfoModel;
import com.baijiayun.livecore.models.responsedebug.LPLinkInfoModel;
import com.baijiayun.livecore.models.responsedebug.LPLinkStreamInfoModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataLinkInfoModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataRuntimeInfoModel;
import com.baijiayun.livecore.models.responsedebug.LPRuntimeInfoModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.debug.IDebugLink;
import com.baijiayun.livecore.wrapper.exception.InvalidMediaStatusException;
import com.baijiayun.livecore.wrapper.impl.LPPlayerImpl;
import com.baijiayun.livecore.wrapper.model.LPAVMediaModel;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Built only through the package-private constructor from an LPSDKContext; onDestroy must be
 * called when the room closes so the debug subscription is released.
 */
public class LPDebugViewModel extends LPBaseViewModel {
    private final String TAG = LPDocExtraModel.class.getName();
    /**
     * Read from every command's data object; each branch of handleDebugCommand re-reads it and
     * compares it with a fixed string. A payload without this key makes getAsString throw, and the
     * subscriber catches and prints that.
     */
    private static String commandTypeKey = "command_type";
    /**
     * Holds the subscription to the global debug subject; disposed in onDestroy so no command
     * reaches this instance afterwards.
     */
    private Disposable subscriptionOfDebug;
    /**
     * Created in the constructor and handed out by getPublishSubjectOfDebugVideo; within this
     * class it is only completed, in onDestroy.
     */
    private PublishSubject<String> publishSubjectOfDebugVideo;

    /**
     * Cache for getUserAgent: filled on the first call and returned while non-empty.
     */
    private String userAgent;

    LPDebugViewModel(LPSDKContext context) {
        super(context);
        publishSubjectOfDebugVideo = PublishSubject.create();

        // observeOn moves handling off the emitting thread, because commands run getprop, DNS
        // lookups and blocking Future.get calls. The filter drops commands that arrive before a
        // player exists, since most branches dereference the player or recorder.
        subscriptionOfDebug = context.getGlobalVM().getPublishSubjectDebug()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .filter(this::isPlayerReady)
                .subscribe(model -> {
                    // Catching per command keeps one malformed payload (missing key, wrong JSON
                    // type, failed cast) from escaping onNext. In RxJava an escaping exception
                    // would end the subscription, so later commands would never be handled.
                    try {
                        handleDebugCommand(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, Throwable::printStackTrace);

    }

    /**
     * Resolves a host name to an address string for getLinkInfo, which submits it to an executor
     * and blocks on the Future. It is a raw Callable, so the caller casts the result to String.
     */
    class GetServerIpAddress implements Callable {
        String hostName;
        /**
         * Starts as "" so an unresolvable host yields an empty string rather than null.
         */
        String ip = "";

        public GetServerIpAddress(String hostName) {
            this.hostName = hostName;
        }

        public String retrieveIp() throws Exception {
            try {
                InetAddress inetAddress = InetAddress.getByName(hostName);
                ip = inetAddress.getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            return ip;

        }

        @Override
        public Object call() throws Exception {
            return retrieveIp();
        }
    }

    /**
     * Unknown command types match no branch and get no reply. Every reply passes model.to and then
     * model.from, so the answer goes back to whoever sent the command. The locals declared up
     * front are shared by only some branches.
     */
    private void handleDebugCommand(LPResRoomDebugModel model) {
        int resolution, volume, port;
        JsonObject server;

        // runtime_info_req: snapshots servers, link types, versions, volume, capture definition
        // and DNS, then replies as runtime_info_res.
        if (model.data.get(commandTypeKey).getAsString().equals("runtime_info_req")) {
            LPRuntimeInfoModel lpRuntimeInfoModel = new LPRuntimeInfoModel();
            lpRuntimeInfoModel.chatServer = getLPSDKContext().getMasterInfo().chatServer;
            lpRuntimeInfoModel.roomServer = getLPSDKContext().getMasterInfo().roomServer;
            lpRuntimeInfoModel.masterServer = getLPSDKContext().getMasterServerIpAddress();
            lpRuntimeInfoModel.userAgent = getUserAgent();
            lpRuntimeInfoModel.userIp = getLPSDKContext().getMasterInfo().userIp;
            lpRuntimeInfoModel.timestamp = System.currentTimeMillis();
            // Only the numeric type is sent; getLinkInfo treats type 0 as TCP and any other value
            // as UDP.
            lpRuntimeInfoModel.downLinkType = getLPSDKContext().getAVManager().getPlayer().getLinkType().getType();
            lpRuntimeInfoModel.upLinkType = getLPSDKContext().getAVManager().getRecorder().getLinkType().getType();
            lpRuntimeInfoModel.appVersionInfo = getAppVersionName(getLPSDKContext().getContext());
            lpRuntimeInfoModel.coreSdkVersionInfo = getCoreSdkVersion(getLPSDKContext().getContext());
            // Reads the voice-call stream, the same stream user_settings_trigger changes, so the
            // reported and the applied volume share one scale.
            lpRuntimeInfoModel.volume = ((AudioManager) (getLPSDKContext().getContext().getSystemService(Context.AUDIO_SERVICE))).getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            // LOW is sent as 0 and every other definition as 1. This matches
            // user_settings_trigger, where quality 0 selects LOW and any non-zero value selects
            // HIGH.
            lpRuntimeInfoModel.videoDefinition = getLPSDKContext().getAVManager().getRecorder().getVideoDefinition() == LPConstants.LPResolutionType.LOW ? 0 : 1;
            lpRuntimeInfoModel.localDns = getLocalDnsServer();
            // publicIp and userIp both come from the master info's userIp, so they always carry
            // the same value.
            lpRuntimeInfoModel.publicIp = getLPSDKContext().getMasterInfo().userIp;
            lpRuntimeInfoModel.partnerId = getLPSDKContext().getPartnerId();

            LPRoomDebugDataRuntimeInfoModel lpRoomDebugDataRuntimeInfoModel = new LPRoomDebugDataRuntimeInfoModel();
            lpRoomDebugDataRuntimeInfoModel.commandType = "runtime_info_res";
            lpRoomDebugDataRuntimeInfoModel.runtimeInfo = lpRuntimeInfoModel;
            getLPSDKContext().getRoomServer().responseCommandSendRuntimeInfo(lpRoomDebugDataRuntimeInfoModel, model.to, model.from);

        } else if (model.data.get(commandTypeKey).getAsString().equals("link_info_req")) {
            // getLinkInfo already sets commandType to link_info_res and catches its own failures,
            // so a reply is always sent.
            LPRoomDebugDataLinkInfoModel lpRoomDebugDataLinkInfoModel = getLinkInfo();
            getLPSDKContext().getRoomServer().responseCommandSendLinkInfo(lpRoomDebugDataLinkInfoModel, model.to, model.from);

        } else if (model.data.get(commandTypeKey).getAsString().equals("user_link_switch_trigger")) {
            String ip, name;
            String remoteType = model.data.get("type").getAsString();
            if (remoteType.equals("uplink")) {
                LPLogger.d(TAG, "user_link_switch_tigger : UDP uplink");

                server = model.data.get("server").getAsJsonObject();


                // Under WebRTC the target server is identified only by name, with ip "" and port
                // 0. An empty name aborts without an acknowledgement.
                if (getLPSDKContext().getAVManager().isUseWebRTC()) {
                    if (TextUtils.isEmpty(server.get("name").getAsString()))
                        return;
                    name = server.get("name").getAsString();
                    ip = "";
                    port = 0;
                } else {
                    // A non-WebRTC uplink switch acts only while the recorder is already on UDP;
                    // otherwise the method returns silently and sends no reply.
                    if (getLPSDKContext().getAVManager().getRecorder().getLinkType() != LPConstants.LPLinkType.UDP)
                        return;
                    // The port is checked as a string before getAsInt. A value such as "abc"
                    // passes this check, then getAsInt throws, and the subscriber catches that.
                    if (TextUtils.isEmpty(server.get("ip").getAsString()) || TextUtils.isEmpty(server.get("port").getAsString()))
                        return;
                    ip = server.get("ip").getAsString();
                    port = server.get("port").getAsInt();
                    name = "";
                }

                // linkType is always UDP here, whether the target came by name or by ip and port.
                DebugLinkConfig config = new DebugLinkConfig();
                config.debugType = DebugLinkConfig.DebugType.TYPE_DEBUG_LINK_SWITCH;
                config.linkType = LPConstants.LPLinkType.UDP;
                config.ip = ip;
                config.port = port;
                config.name = name;

                ((IDebugLink) getLPSDKContext().getAVManager().getRecorder()).getDebugPublishSubject().onNext(config); //发布调试命令

                // The acknowledgement goes out right after the config is emitted; it does not wait
                // for the switch to finish.
                LPRoomDebugDataModel lpRoomDebugDataModel = new LPRoomDebugDataModel();
                lpRoomDebugDataModel.commandType = "user_link_switch";

                getLPSDKContext().getRoomServer().responseCommandSendSettings(lpRoomDebugDataModel, model.to, model.from);
            } else if (remoteType.equals("downlink")) {
                LPLogger.d(TAG, "user_link_switch_tigger : UDP downlink");

                server = model.data.get("server").getAsJsonObject();

                // In the WebRTC case ip and port keep DebugLinkConfig's defaults, and only name is
                // set.
                DebugLinkConfig config = new DebugLinkConfig();
                config.debugType = DebugLinkConfig.DebugType.TYPE_DEBUG_LINK_SWITCH;
                config.linkType = LPConstants.LPLinkType.UDP;

                // A WebRTC downlink switch is routed to the recorder's debug subject, while the
                // ip/port switch goes to the player cast to LPPlayerImpl.
                if (getLPSDKContext().getAVManager().isUseWebRTC()) {
                    if (TextUtils.isEmpty(server.get("name").getAsString()))
                        return;
                    config.name = server.get("name").getAsString();
                    ((IDebugLink) getLPSDKContext().getAVManager().getRecorder()).getDebugPublishSubject().onNext(config); //发布调试命令
                } else {
                    // Unlike the uplink path, this path does not require the current link type to
                    // be UDP.
                    if (TextUtils.isEmpty(server.get("ip").getAsString()) || TextUtils.isEmpty(server.get("port").getAsString()))
                        return;
                    config.ip = server.get("ip").getAsString();
                    config.port = server.get("port").getAsInt();
                    config.name = "";
                    ((LPPlayerImpl) getLPSDKContext().getAVManager().getPlayer()).getDebugPublishSubject().onNext(config);
                }

                LPRoomDebugDataModel lpRoomDebugDataModel = new LPRoomDebugDataModel();
                lpRoomDebugDataModel.commandType = "user_link_switch";

                getLPSDKContext().getRoomServer().responseCommandSendSettings(lpRoomDebugDataModel, model.to, model.from);
            }

        } else if (model.data.get(commandTypeKey).getAsString().equals("user_settings_trigger")) {
            // Example: quality 0 gives LOW capture and quality 2 gives HIGH; speaker_volume is
            // applied to the voice-call stream below.
            resolution = model.data.get("quality").getAsInt();
            volume = model.data.get("speaker_volume").getAsInt();
            if (resolution == 0) {
                getLPSDKContext().getAVManager().getRecorder().setCaptureVideoDefinition(LPConstants.LPResolutionType.LOW);
            } else {
                getLPSDKContext().getAVManager().getRecorder().setCaptureVideoDefinition(LPConstants.LPResolutionType.HIGH);
            }

            // If no AudioManager is returned, the volume step is skipped but the acknowledgement
            // is still sent.
            AudioManager audioManager = (AudioManager) getLPSDKContext().getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                // Despite its name, minSteamvolume holds the volume before any change, and the
                // else branch restores it.
                int minSteamvolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                // Index -1 is requested and the volume is read back afterwards; that read-back
                // value becomes the lower bound for accepting the requested volume.
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, -1, 0);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);

                // Example: max 7, read-back bound 1, earlier volume 4. A request of 5 sets 5; a
                // request of 9 or 0 restores 4.
                if (volume <= maxStreamVolume && volume >= currentVolume) {
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, minSteamvolume, 0);
                }
            }

            LPRoomDebugDataModel lpRoomDebugDataModel = new LPRoomDebugDataModel();
            lpRoomDebugDataModel.commandType = "user_settings";

            getLPSDKContext().getRoomServer().responseCommandSendSettings(lpRoomDebugDataModel, model.to, model.from);

        } else if (model.data.get(commandTypeKey).getAsString().equals("user_media_control_trigger")) {
            // A missing or non-boolean field throws before anything is emitted, so no
            // acknowledgement goes out.
            boolean isVideoOn = model.data.get("video_on").getAsBoolean();
            boolean isAudioOn = model.data.get("audio_on").getAsBoolean();

            // The cast requires the recorder to implement IDebugLink; otherwise a
            // ClassCastException reaches the subscriber's catch.
            IDebugLink debugLink = (IDebugLink) getLPSDKContext().getAVManager().getRecorder();
            getLPSDKContext().getAVManager().getRecorder();
            DebugLinkConfig debugLinkConfig = new DebugLinkConfig();
            debugLinkConfig.debugType = DebugLinkConfig.DebugType.TYPE_DEBUG_AV_SWITCH;
            // The video flag is carried in enableLink and the audio flag in enableAv.
            debugLinkConfig.enableLink = isVideoOn;
            debugLinkConfig.enableAv = isAudioOn;

            debugLink.getDebugPublishSubject().onNext(debugLinkConfig);

            LPRoomDebugDataModel lpRoomDebugDataModel = new LPRoomDebugDataModel();
            lpRoomDebugDataModel.commandType = "user_media_control";

            getLPSDKContext().getRoomServer().responseCommandSendSettings(lpRoomDebugDataModel, model.to, model.from);

        } else if (model.data.get(commandTypeKey).getAsString().equals("uplink_link_type_change_trigger")) {
            // Under WebRTC the link-type change is only logged, with no reply.
            if (getLPSDKContext().getAVManager().isUseWebRTC()) {
                LPLogger.d("LPDebugViewModel : handleDebug : is use webrtc");
                return;
            }
            int linkTypeValue = model.data.get("link_type").getAsInt();
            DebugLinkConfig debugLinkConfig = new DebugLinkConfig();
            debugLinkConfig.debugType = DebugLinkConfig.DebugType.TYPE_DEBUG_SWITCH_UPLINK;

            // 0 selects TCP and 1 selects UDP. Any other value leaves linkType at
            // DebugLinkConfig's default, yet the config is still emitted and acknowledged.
            if (linkTypeValue == 0) {
                debugLinkConfig.linkType = LPConstants.LPLinkType.TCP;
            } else if (linkTypeValue == 1) {
                debugLinkConfig.linkType = LPConstants.LPLinkType.UDP;
            }

            ((IDebugLink) getLPSDKContext().getAVManager().getRecorder()).getDebugPublishSubject().onNext(debugLinkConfig);

            LPRoomDebugDataModel lpRoomDebugDataModel = new LPRoomDebugDataModel();
            // The uplink and downlink link-type changes both acknowledge with "user_link_switch".
            lpRoomDebugDataModel.commandType = "user_link_switch";

            getLPSDKContext().getRoomServer().responseCommandSendSettings(lpRoomDebugDataModel, model.to, model.from);

        } else if (model.data.get(commandTypeKey).getAsString().equals("downlink_link_type_change_trigger")) {
            if (getLPSDKContext().getAVManager().isUseWebRTC()) {
                LPLogger.d("LPDebugViewModel : handleDebug : is use webrtc");
                return;
            }
            int linkTypeValue = model.data.get("link_type").getAsInt();
            DebugLinkConfig debugLinkConfig = new DebugLinkConfig();
            // Same as the uplink case, except the config goes to the player's debug subject.
            debugLinkConfig.debugType = DebugLinkConfig.DebugType.TYPE_DEBUG_SWITCH_DOWNLINK;

            if (linkTypeValue == 0) {
                debugLinkConfig.linkType = LPConstants.LPLinkType.TCP;
            } else if (linkTypeValue == 1) {
                debugLinkConfig.linkType = LPConstants.LPLinkType.UDP;
            }

            ((IDebugLink) getLPSDKContext().getAVManager().getPlayer()).getDebugPublishSubject().onNext(debugLinkConfig);

            LPRoomDebugDataModel lpRoomDebugDataModel = new LPRoomDebugDataModel();
            lpRoomDebugDataModel.commandType = "user_link_switch";

            getLPSDKContext().getRoomServer().responseCommandSendSettings(lpRoomDebugDataModel, model.to, model.from);

        } else if (model.data.get(commandTypeKey).getAsString().equals("local_log_req")) {
            // Each entry is "timestamp#text". For example, "12345#connected" is stored under key
            // "12345" with value formatted-time + "-connected". Keys are strings, so the TreeMap
            // orders them lexicographically, which is chronological only for equal-length
            // timestamps. A repeated timestamp keeps the later entry. An entry with no "#" throws,
            // and the command then ends without a reply.
            ArrayList<String> log = getLPSDKContext().getDebugLog();
            LPDebugLogInfoModel lpDebugLogInfoModel = new LPDebugLogInfoModel();
            lpDebugLogInfoModel.lpDebugLocalLoginfo = new LPDebugLocalLoginfo();
            lpDebugLogInfoModel.lpDebugLocalLoginfo.timeAndInfo = new TreeMap<>();

            for (String tmp : log) {
                if (tmp != null) {
                    String timeStampStr = tmp.split("#")[0];
                    // Only the piece between the first and second "#" is kept, so any text after a
                    // second "#" is dropped.
                    String infoStr = formatTimestamp(timeStampStr) + "-" + tmp.split("#")[1];
                    lpDebugLogInfoModel.lpDebugLocalLoginfo.timeAndInfo.put(timeStampStr, infoStr);
                }
            }
            // Runs only after every entry is packed; if parsing threw, the list is left as it was.
            log.clear();
            lpDebugLogInfoModel.commandType = "local_log_res";
            getLPSDKContext().getRoomServer().responseCommandSendLogInfo(lpDebugLogInfoModel, model.to, model.from);
        }
    }

    /**
     * Runs "getprop net.dns1" in a child process and returns its first output line. The result is
     * null on IOException or when there is no output, because readLine returns null at end of
     * stream. The finally block closes the reader and destroys the process on both paths.
     */
    private String getLocalDnsServer() {
        String dnsServer = null;
        Process process = null;

        BufferedReader bufferedReader = null;

        try {
            process = Runtime.getRuntime().exec("getprop net.dns1");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            dnsServer = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }

        return dnsServer;
    }

    /**
     * Filter predicate for the debug stream; the command itself is not inspected.
     */
    private boolean isPlayerReady(LPResRoomDebugModel lpResRoomDebugModel) throws Exception {
        return getLPSDKContext().getAVManager().getPlayer() != null;
    }

    /**
     * A null from getPackageInfo2 makes this throw a NullPointerException, which the subscriber
     * catches, so no runtime_info_res is sent.
     */
    private static String getAppVersionName(Context ctx) {
        PackageInfo pi = getPackageInfo2(ctx);
        return pi.versionName;
    }

    /**
     * Any exception from the package manager is printed and null is returned instead.
     */
    private static PackageInfo getPackageInfo2(Context ctx) {

        PackageInfo pi = null;

        try {
            pi = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    /**
     * Gives "" when the manifest has no meta-data bundle. If the bundle exists but lacks the key,
     * Bundle.getString gives null.
     */
    private String getCoreSdkVersion(Context ctx) {

        String coreSdkVersion = "";
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                coreSdkVersion = info.metaData.getString("BJHLLivePlayerCoreVersion");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return coreSdkVersion;
    }

    /**
     * Builds a browser-style user agent once and caches it. Example: release r, locale en_US,
     * model M1, build id B2 give "Mozilla/5.0 (Linux; U; Android r; en-us; M1 Build/B2)
     * AppleWebKit/533.1 (KHTML, like Gecko) Version/5.0 Mobile Safari/533.1".
     */
    private String getUserAgent() {
        if (!TextUtils.isEmpty(userAgent)) return userAgent;
        final String prefix = "Mobile ";
        final Locale locale = Locale.getDefault();
        final StringBuffer agent = new StringBuffer();
        String release = Build.VERSION.RELEASE;
        if (release.length() > 0) {
            agent.append(release);
        } else {
            agent.append("1.0");
        }
        agent.append("; ");
        String language = locale.getLanguage();
        if (language != null) {
            agent.append(language.toLowerCase(locale));

            String country = locale.getCountry();
            if (!TextUtils.isEmpty(country)) {
                agent.append("-");
                agent.append(country.toLowerCase(locale));
            }
        } else {
            agent.append("en");
        }
        // The device model is added only when the codename is "REL".
        if ("REL".equals(Build.VERSION.CODENAME)) {
            final String model = Build.MODEL;
            if (model.length() > 0) {
                agent.append("; ");
                agent.append(model);
            }
        }
        final String id = Build.ID;
        if (id.length() > 0) {
            agent.append(" Build/");
            agent.append(id);
        }
        // The trailing space in prefix separates "Mobile" from "Safari".
        String userAgent = String.format(
                "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/5.0 %sSafari/533.1",
                agent, prefix);
        this.userAgent = userAgent;
        return this.userAgent;
    }

    /**
     * Expects epoch milliseconds as text, and a non-numeric string throws NumberFormatException.
     * The time is formatted in the default time zone. A new SimpleDateFormat is made per call
     * because that class is not thread-safe.
     */
    private String formatTimestamp(String timestampStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long currentTime = Long.valueOf(timestampStr);
        String time = sdf.format(new Date(currentTime));
        return time;
    }


    /**
     * Adds an uplink entry first when the recorder is publishing, then one entry per stream in the
     * player's map. Any exception stops the collection but keeps the entries gathered so far, and
     * commandType is still set.
     */
    public LPRoomDebugDataLinkInfoModel getLinkInfo() {
        LPRoomDebugDataLinkInfoModel lpRoomDebugDataLinkInfoModel = new LPRoomDebugDataLinkInfoModel();
        try {
            lpRoomDebugDataLinkInfoModel.linkInfo = new LinkedList<>();

            if (getLPSDKContext().getAVManager().getRecorder().isPublishing()) {
                LPLinkInfoModel lpLinkInfoModel = new LPLinkInfoModel();
                lpLinkInfoModel.upLinkServer = getLPSDKContext().getAVManager().getRecorder().getUpLinkServer();
                // Type 0 is labelled "TCP" and any other value "UDP".
                lpLinkInfoModel.linkType = getLPSDKContext().getAVManager().getRecorder().getLinkType().getType() == 0 ?
                        "TCP" : "UDP";
                lpLinkInfoModel.isAudioOn = getLPSDKContext().getAVManager().getRecorder().isAudioAttached();
                lpLinkInfoModel.isVideoOn = getLPSDKContext().getAVManager().getRecorder().isVideoAttached();
                lpLinkInfoModel.upLinkIndex = getLPSDKContext().getAVManager().getRecorder().getPublishIndex();
                lpLinkInfoModel.upLinkStreamName = getLPSDKContext().getAVManager().getRecorder().getStreamName();
                int streamId = getLPSDKContext().getAVManager().getRecorder().getStreamId();
                getLPSDKContext().getAVManager().getRecorder().getUpStreamInfo(streamId);
                LPLinkStreamInfoModel streamModel = new LPLinkStreamInfoModel();

                // Marked "success" whenever publishing is true; no connection check is made.
                lpLinkInfoModel.upLinkConnectStatus = "success";
                lpRoomDebugDataLinkInfoModel.linkInfo.add(lpLinkInfoModel);
            }

            // Keys are user ids and values are media models; null values are skipped below.
            ConcurrentHashMap<String, LPAVMediaModel> chmUserStream = getLPSDKContext().getAVManager().getPlayer().getChmUserStream();
            for (LPAVMediaModel lpAVMediaModel : chmUserStream.values()) {
                if (lpAVMediaModel == null)
                    continue;
                LPLinkInfoModel lpLinkInfoModel = new LPLinkInfoModel();
                lpLinkInfoModel.blockCount = lpAVMediaModel.streamBlockCount;

                LPIpAddress lpIpAddress = new LPIpAddress();
                lpIpAddress.port = lpAVMediaModel.userPort;
                lpIpAddress.url = lpAVMediaModel.playUrl;

                //resolve server ip address
                Future future = Executors.newCachedThreadPool().submit(new GetServerIpAddress(lpAVMediaModel.userIpAddr));
                // Blocks until DNS resolution finishes. Each stream submits its lookup to a new
                // cached thread pool. On failure ipAddr is left unset and the entry is still
                // added.
                try {
                    lpIpAddress.ipAddr = (String) future.get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                lpLinkInfoModel.downLinkServer = lpIpAddress;
                // Any type other than TCP is labelled "UDP".
                lpLinkInfoModel.linkType = lpAVMediaModel.userLinkType == LPConstants.LPLinkType.TCP ? "TCP" : "UDP";
                LivePlayerInfo streamInfo = getLPSDKContext().getAVManager().getLivePlayer().getStreamInfo(lpAVMediaModel.streamId);
                LPLinkStreamInfoModel streamModel = new LPLinkStreamInfoModel();
                // Each stat comes from the "stream" sub-map of the player's play info, cast to the
                // boxed type it is expected to hold. A wrong type or missing sub-map throws, which
                // ends the loop for all remaining streams.
                streamModel.audioBufferLength = (Double) ((HashMap) streamInfo.getPlayInfoObject().get("stream")).get("audioBufferLength");
                streamModel.audioBytesPerSecond = (Integer) ((HashMap) streamInfo.getPlayInfoObject().get("stream")).get("audioBytesPerSecond");
                streamModel.audioLossRate = (Integer) ((HashMap) streamInfo.getPlayInfoObject().get("stream")).get("audioLossRate");
                streamModel.linkType = getLPSDKContext().getAVManager().getPlayer().getLinkType().getType();
                // Scaled by 1000, so 0.5 becomes 500.0; a missing value throws while unboxing.
                streamModel.bufferTimeMax = ((Double) ((HashMap) streamInfo.getPlayInfoObject().get("stream")).get("bufferTimeMax")).doubleValue() * 1000;
                streamModel.videoBytesPerSecond = (Integer) ((HashMap) streamInfo.getPlayInfoObject().get("stream")).get("videoBytesPerSecond");
                streamModel.videoBufferLength = (Double) ((HashMap) streamInfo.getPlayInfoObject().get("stream")).get("videoBufferLength");
                streamModel.videoLossRate = (Integer) ((HashMap) streamInfo.getPlayInfoObject().get("stream")).get("videoLossRate");
                lpLinkInfoModel.downLinkStream = streamModel;
                lpLinkInfoModel.downLinkConnectStatus = "success";
                // The user id is recovered by scanning the map for this stream id, repeated for
                // each of the three fields. The lookup throws if no value carries the id.
                lpLinkInfoModel.downLinkStreamName = ((LPPlayerImpl) getLPSDKContext().getAVManager().getPlayer()).getStreamId(findUserIdByStreamId(lpAVMediaModel.streamId, chmUserStream), lpAVMediaModel.userPublishIndex);
                lpLinkInfoModel.userId = String.valueOf(findUserIdByStreamId(lpAVMediaModel.streamId, chmUserStream));
                lpLinkInfoModel.isVideoOn = getLPSDKContext().getAVManager().getPlayer().isVideoPlaying(String.valueOf(findUserIdByStreamId(lpAVMediaModel.streamId, chmUserStream)));
                // Downlink entries always report audio as on.
                lpLinkInfoModel.isAudioOn = true;
                lpLinkInfoModel.timestamp = System.currentTimeMillis();

                lpRoomDebugDataLinkInfoModel.linkInfo.add(lpLinkInfoModel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set outside the try block so the reply type is present even after a failure.
        lpRoomDebugDataLinkInfoModel.commandType = "link_info_res";

        return lpRoomDebugDataLinkInfoModel;
    }

    /**
     * Linear scan that returns the key of the first entry whose streamId matches. If none matches
     * it throws InvalidMediaStatusException, which getLinkInfo catches.
     */
    private String findUserIdByStreamId(int streamId, ConcurrentHashMap<String, LPAVMediaModel> chmUserStream) {
        for (Map.Entry<String, LPAVMediaModel> entry : chmUserStream.entrySet()) {
            if (entry.getValue().streamId == streamId) {
                return entry.getKey();
            }
        }
        throw new InvalidMediaStatusException("INVALID_STREAM_ID " + streamId + " in lag");
    }


    public PublishSubject<String> getPublishSubjectOfDebugVideo() {
        return publishSubjectOfDebugVideo;
    }

    /**
     * Disposes first so no further command is handled, then completes the video subject so its
     * subscribers receive onComplete.
     */
    public void onDestroy() {
        LPRxUtils.dispose(subscriptionOfDebug);
        if (publishSubjectOfDebugVideo != null) {
            publishSubjectOfDebugVideo.onComplete();
        }
    }
}
