/*
 * Base for engine adapters that owns a worker HandlerThread and a main-thread Handler, reads
 * permission bits set through setFlags, and builds JSON device and action reports. The constructor
 * starts the worker thread and creates both handlers. release stops that thread and sets both
 * handler fields to null, so nothing can be posted through them afterward. Action reports share
 * one sequence counter, which release resets to zero.
 */
package org.jaltavia.sdk.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.UUID;

import org.jaltavia.sdk.adapter.network.NetworkHelper;
import org.jaltavia.sdk.model.UserProvider;

public abstract class BaseEngine implements RtcEngineApi {
    public Context context;
    public String appId;
    public Gson gson = new Gson();

    /**
     * Bit set read by hasFlags. It stays 0 until setFlags replaces it, so by default video and
     * sub-stream count as allowed.
     */
    private int flags = 0;
    /**
     * Next "seq" value for buildActionReport; release sets it back to 0.
     */
    private int sequence = 0;

    /**
     * 提供当前用户 id
     */
    public UserProvider userProvider;

    /**
     * Handler on workerThread's looper; it is null after release.
     */
    public Handler workerHandler;
    protected HandlerThread workerThread;
    protected Handler mainHandler;

    /**
     * Set once in the constructor; getParentPath splits paths on it.
     */
    protected String separator;

    /**
     * True only when every bit of flag is set: with flags 3, hasFlags(1) and hasFlags(2) are true
     * and hasFlags(4) is false.
     */
    private boolean hasFlags(int flag) {
        return (flags & flag) == flag;
    }

    private boolean isAudioAllowed() {
        return hasFlags(1);
    }

    /**
     * Maps the NetworkHelper type to the lowercase label used in getDeviceInfo; any type not
     * listed falls through to "unknown".
     */
    private String getNetworkName() {
        NetworkHelper.NetworkType networkType = NetworkHelper.getNetworkType();
        switch (networkType) {
            case NETWORK_ETHERNET:
                return "ethernet";
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_5G:
                return "5g";
            case NETWORK_4G:
                return "4g";
            case NETWORK_3G:
                return "3g";
            case NETWORK_2G:
                return "2g";
            case NETWORK_UNKNOWN:
            default:
                return "unknown";
        }
    }

    /**
     * Takes the signed room info that the token request produced and joins the room with it.
     */
    void setTokenInfo(SignedTokenInfo tokenInfo) {
        enterRoom(tokenInfo);
    }

    /* 设置标记 */
    void setFlags(int flags) {
        // Replaces the whole bit set rather than adding bits, so flags 2 alone leaves bit 1 clear
        // and video stays allowed by default.
        this.flags = flags;
    }

    /**
     * quitSafely lets messages that are already due run, then join waits up to 2000 ms for the
     * thread to end; the fields are cleared even if it is still running after that. An interrupt
     * is printed and not rethrown. A second call skips the thread step because workerThread is
     * then null.
     */
    public void release() {
        sequence = 0;
        if (workerThread != null) {
            workerThread.quitSafely();
            try {
                workerThread.join(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            workerThread = null;
            workerHandler = null;
        }
        mainHandler = null;
    }

    /**
     * Bit 2 decides only when bit 1 is set: flags 0 gives true, 1 gives false and 3 gives true.
     */
    public boolean isVideoAllowed() {
        if (!isAudioAllowed()) {
            // 未设置标记 1 时默认允许
            return true;
        }
        return hasFlags(2);
    }


    /**
     * Same rule with bit 4: flags 1 gives false, 5 gives true, and 0 or 4 gives true.
     */
    public boolean isSubStreamAllowed() {
        if (!isAudioAllowed()) {
            // 未设置标记 1 时默认允许
            return true;
        }
        return hasFlags(4);
    }

    protected String getParentPath(String path) {
        int position = path.lastIndexOf(separator);
        // Position -1 (no separator) and position 0 (separator only at the start, as in "/a") both
        // give an empty parent.
        if (position <= 0) {
            return "";
        }
        // Cuts at the separator, so "ab/c" with "/" gives "ab".
        return path.substring(0, position);
    }

    /**
     * device joins manufacturer and model with no space between them, and role is always "anchor".
     */
    public String getDeviceInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("platform", "Android");
        jsonObject.addProperty("device", Build.MANUFACTURER + Build.MODEL);
        jsonObject.addProperty("network", getNetworkName());
        jsonObject.addProperty("role", "anchor");
        return new Gson().toJson(jsonObject);
    }

    /**
     * userProvider must be set first, because the user field is read from it. ts is the time the
     * report is built, while sendTs and receiveTs come from the caller. eid is a new random UUID
     * for each report, and options is added only when it is non-null and non-empty.
     */
    protected String buildActionReport(String action, String options, String room, String callId,
                                       long sendTs, long receiveTs, int success) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "action");
        jsonObject.addProperty("room", room);
        jsonObject.addProperty("user", userProvider.getUserId());
        jsonObject.addProperty("callId", callId);
        jsonObject.addProperty("ts", System.currentTimeMillis());
        jsonObject.addProperty("action", action);
        jsonObject.addProperty("sendTs", sendTs);
        jsonObject.addProperty("receiveTs", receiveTs);
        jsonObject.addProperty("eid", UUID.randomUUID().toString());
        // Increments on every report until release resets it. It is not synchronized.
        jsonObject.addProperty("seq", sequence++);
        jsonObject.addProperty("success", success);
        jsonObject.addProperty("platform", "Android");
        jsonObject.addProperty("version", "release_v0.0.7.46-g0448da7");
        jsonObject.addProperty("webrtcType", 1);
        if (null != options && !options.isEmpty()) {
            jsonObject.addProperty("options", options);
        }

        return gson.toJson(jsonObject);
    }
    public String intToString(int value) {
        return String.valueOf(value);
    }

    /**
     * A non-empty string is parsed as a decimal int: "42" gives 42, while "abc" or "2147483648"
     * gives -1. Null or empty falls back to the current user's id from userProvider.
     */
    public int parseUserId(String userIdStr) {
        if (null != userIdStr && !userIdStr.isEmpty()) {
            int userId = -1;
            try {
                userId = Integer.parseInt(userIdStr);
            } catch (NumberFormatException ignored) {
            }
            return userId;
        } else {
            return userProvider.getUserId();
        }
    }

    /**
     * start must come before getLooper, which returns null for a thread that has not started. name
     * is both the worker thread's name and the sdkType selector: "BBRTC" gives 0, "TBRTC" gives 1
     * and any other name gives 0.
     */
    protected BaseEngine(SignedTokenInfo tokenResult, String name) {
        this.context = tokenResult.context;
        this.appId = tokenResult.uri;
        this.separator = tokenResult.userAppId;
        this.workerThread = new HandlerThread(name);
        this.workerThread.start();
        this.workerHandler = new Handler(this.workerThread.getLooper());
        this.mainHandler = new Handler(this.context.getMainLooper());
        switch (name) {
            case "BBRTC":
                this.sdkType = 0;
                break;
            case "TBRTC":
                this.sdkType = 1;
                break;
            default:
                this.sdkType = 0;
                break;
        }
    }

    /**
     * 0 or 1, set once in the constructor from the engine name.
     */
    protected int sdkType;
}
