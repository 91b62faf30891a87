/*
 * Static entry point for the live SDK. init starts the X5 web engine, ties Glide's memory cache to
 * system memory callbacks and installs a logging-only RxJava error handler. The enterRoom
 * overloads each build a LiveRoomImpl and start joining a room; the URL overload turns query
 * parameters into typed values and shared domain settings before handing off to the full overload,
 * which validates and reports problems as error -6 through the launch listener. The room object is
 * returned even when launch fails, so callers learn the outcome from the listener.
 */
package com.baijiayun.livecore;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.bumptech.glide.Glide;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LiveSDK {
    public static boolean USE_IJK_PULL_STREAM;
    public static boolean IS_TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE = true;
    public static boolean AUTO_PLAY_SHARING_SCREEN_AND_MEDIA = true;
    public static boolean ENABLE_AUTO_LOAD_AWARD_DRAWABLE;
    public static boolean checkTeacherUnique;

    /**
     * Null until set; getAudioOutput stores VOICE_CALL on first read.
     */
    private static LPConstants.VoiceType voiceType;
    /**
     * Public, so direct reads can see null; getDeployType fills in Product instead.
     */
    public static LPConstants.LPDeployType deployType;
    /**
     * Copied into each room at creation, so a listener set later does not reach rooms already
     * created.
     */
    private static LPRoomStatusListener lpRoomStatusListener;
    /**
     * The URL overload of enterRoom overwrites customEnvironmentPrefix on every call, to null or
     * empty when the link has no private domain. It replaces the suffix and API prefix only when
     * the link supplies them, so earlier values otherwise persist.
     */
    public static String customEnvironmentInfix = "at";
    public static String customEnvironmentPrefix;
    public static String customEnvironmentSuffix = "baijiayun.com";
    public static String customAPIPrefix = "www";

    /**
     * Receives X5 init results; a false view-init result is also sent to the AliYun debug log.
     */
    private static QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
        @Override
        public void onViewInitFinished(boolean arg0) {
            Log.e("QbSdk", "onViewInitFinished is " + arg0);
            if (!arg0) {
                AliYunLogHelper.getInstance().addDebugLog("QbSdk onViewInitFinished false");
            }
        }

        @Override
        public void onCoreInitFinished() {
        }
    };

    /**
     * Joins a room described by a launch URL's query string, taking the first non-empty of each
     * key's spellings. Most keys try camelCase before snake_case, with userType falling back to
     * user_role; the replace, private-domain and API keys try snake_case first. Example:
     * "?room_id=123&user_name=bob&user_role=0&user_number=9&sign=x" enters room 123 as bob, type
     * 0.
     */
    public static LiveRoom enterRoom(Context context, String mcuDomainUrl, LPLaunchListener listener) {
        // Returned only when avatar decoding fails; otherwise the delegated overload builds and
        // returns its own room.
        LiveRoomImpl liveRoom = new LiveRoomImpl(context.getApplicationContext());
        Uri uri = Uri.parse(mcuDomainUrl);
        String userName = uri.getQueryParameter("userName");
        if (TextUtils.isEmpty(userName)) {
            userName = uri.getQueryParameter("user_name");
        }
        String userType = uri.getQueryParameter("userType");
        if (TextUtils.isEmpty(userType)) {
            userType = uri.getQueryParameter("user_role");
        }
        String roomId = uri.getQueryParameter("roomId");
        if (TextUtils.isEmpty(roomId)) {
            roomId = uri.getQueryParameter("room_id");
        }
        String userNumber = uri.getQueryParameter("userNumber");
        if (TextUtils.isEmpty(userNumber)) {
            userNumber = uri.getQueryParameter("user_number");
        }
        String replaceUserNumber = uri.getQueryParameter("replace_user_number");
        if (TextUtils.isEmpty(replaceUserNumber)) {
            replaceUserNumber = uri.getQueryParameter("replaceUserNumber");
        }
        String replaceUserRole = uri.getQueryParameter("replace_user_role");
        if (TextUtils.isEmpty(replaceUserRole)) {
            replaceUserRole = uri.getQueryParameter("replaceUserRole");
        }
        String userAvatar = uri.getQueryParameter("userAvatar");
        if (TextUtils.isEmpty(userAvatar)) {
            userAvatar = uri.getQueryParameter("user_avatar");
        }
        String sign = uri.getQueryParameter("sign");
        String group = uri.getQueryParameter("groupId");
        if (TextUtils.isEmpty(group)) {
            group = uri.getQueryParameter("group_id");
        }

        String privateDomain = uri.getQueryParameter("private_domain");
        if (TextUtils.isEmpty(privateDomain)) {
            privateDomain = uri.getQueryParameter("privateDomain");
        }
        if (TextUtils.isEmpty(privateDomain)) {
            privateDomain = uri.getQueryParameter("private_domain_prefix");
        }
        if (TextUtils.isEmpty(privateDomain)) {
            privateDomain = uri.getQueryParameter("privateDomainPrefix");
        }

        customEnvironmentPrefix = privateDomain;

        String privateDomainSuffix = uri.getQueryParameter("private_domain_suffix");
        if (TextUtils.isEmpty(privateDomainSuffix)) {
            privateDomainSuffix = uri.getQueryParameter("privateDomainSuffix");
        }
        if (!TextUtils.isEmpty(privateDomainSuffix)) {
            customEnvironmentSuffix = privateDomainSuffix;
        }

        String apiPrefix = uri.getQueryParameter("api_domain_prefix");
        if (TextUtils.isEmpty(apiPrefix)) {
            apiPrefix = uri.getQueryParameter("apiDomainPrefix");
        }

        if (!TextUtils.isEmpty(apiPrefix)) {
            customAPIPrefix = apiPrefix;
        }

        // The avatar arrives URL-encoded; a decoding failure reports error -6 and ends the launch
        // before any room is entered.
        if (!TextUtils.isEmpty(userAvatar)) {
            try {
                userAvatar = URLDecoder.decode(userAvatar, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onLaunchError(new LPError(-6, "userAvatar UnsupportedEncodingException"));
                }
                return liveRoom;
            }
        }
        // Unparsable numbers are only logged and fall back to group -1, room 0 and user type 0.
        // Example: roomId=abc gives room 0, which still passes the roomId < 0 check downstream.
        int groupInt = -1;
        if (!TextUtils.isEmpty(group)) {
            try {
                groupInt = Integer.parseInt(group);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        long room = 0;
        if (!TextUtils.isEmpty(roomId)) {
            try {
                room = Long.parseLong(roomId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        int type = 0;
        if (!TextUtils.isEmpty(userType)) {
            try {
                type = Integer.parseInt(userType);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The replace values may be null here, whereas the shorter overloads pass empty strings.
        return enterRoom(context, room, groupInt, userNumber, userName, LPConstants.LPUserType.from(type), userAvatar, sign, replaceUserNumber, replaceUserRole, listener);
    }

    /**
     * Stores the default, so later reads agree; after setAudioOutput(null) the next read restores
     * VOICE_CALL.
     */
    public static LPConstants.VoiceType getAudioOutput() {
        if (LiveSDK.voiceType == null) {
            LiveSDK.voiceType = LPConstants.VoiceType.VOICE_CALL;
        }
        return LiveSDK.voiceType;
    }

    /**
     * Same lazy default as getAudioOutput, with Product as the fallback.
     */
    public static LPConstants.LPDeployType getDeployType() {
        if (LiveSDK.deployType == null) {
            LiveSDK.deployType = LPConstants.LPDeployType.Product;
        }
        return LiveSDK.deployType;
    }

    public static void getWebRTCZipLog(Context context, LogUtil.ZipFileListener zipFileListener) {
        LogUtil.getZipLogFile(context, zipFileListener);
    }

    /**
     * Each call registers one more set of memory callbacks and replaces the global RxJava error
     * handler.
     */
    public static void init(Application application) {
        QbSdk.PreInitCallback cb = LiveSDK.cb;

        QbSdk.initX5Environment(application, cb);
        application.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                Glide.get(application).clearMemory();
                AliYunLogHelper.getInstance().addDebugLog("Glide onLowMemory");
                LPLogger.e("glide", "onLowMemory");
            }

            // When the UI goes to the background the whole Glide memory cache is dropped; other
            // levels let Glide decide how much to trim.
            @Override
            public void onTrimMemory(int level) {
                // Determine which lifecycle or system event was raised.
                if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                    Glide.get(application).clearMemory();
                } else {
                    Glide.get(application).onTrimMemory(level);
                }
                LPLogger.e("glide", "onTrimMemory " + level);
            }
        });

        // Only the message is logged, so errors RxJava cannot deliver no longer go to its default
        // handling, which passes them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(throwable -> LPLogger.e("rxjava error " + throwable.getMessage()));
    }

    public static void setAudioOutput(LPConstants.VoiceType voiceType) {
        LiveSDK.voiceType = voiceType;
    }

    public static void setDeployType(LPConstants.LPDeployType deployType) {
        LiveSDK.deployType = deployType;
    }

    public static void setLPRoomStatusListener(LPRoomStatusListener listener) {
        lpRoomStatusListener = listener;
    }

    /**
     * Same as the group overload with group -1.
     */
    public static LiveRoom enterRoom(Context context, long roomId, String userNumber, String userName, LPConstants.LPUserType userType, String userAvatar, String sign,
                                     LPLaunchListener lpLaunchListener) {
        return enterRoom(context, roomId, -1, userNumber, userName, userType, userAvatar, sign, lpLaunchListener);
    }

    /**
     * Checks in order: a negative roomId, then an empty userNumber or userName or a null userType,
     * then an empty sign. The first failure reports error -6 and returns a room that never starts
     * entering. A null context throws at once instead of going to the listener, and a null avatar
     * becomes "".
     */
    public static LiveRoom enterRoom(Context context, long roomId, int group, String userNumber, String userName, LPConstants.LPUserType userType, String userAvatar, String sign,
                                     String replaceUserNumber, String replaceUserRole, LPLaunchListener lpLaunchListener) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        LiveRoomImpl liveRoom = new LiveRoomImpl(context.getApplicationContext());
        if (roomId < 0) {
            if (lpLaunchListener != null) {
                lpLaunchListener.onLaunchError(new LPError(-6, "roomId < 0"));
            }
            return liveRoom;
        } else if (TextUtils.isEmpty(userNumber) || TextUtils.isEmpty(userName) || userType == null) {
            if (lpLaunchListener != null) {
                lpLaunchListener.onLaunchError(new LPError(-6, "userNumber == null || userName == null || userType == null"));
            }
            return liveRoom;
        } else if (TextUtils.isEmpty(sign)) {
            if (lpLaunchListener != null) {
                lpLaunchListener.onLaunchError(new LPError(-6, "sign == null"));
            }
            return liveRoom;
        } else {
            if (userAvatar == null) {
                userAvatar = "";
            }
            if (null != lpRoomStatusListener) {
                liveRoom.setRoomStatusListener(lpRoomStatusListener);
            }
            liveRoom.enterRoomByIdWithExtras(roomId, group, userNumber, userName, userType, userAvatar, sign, replaceUserNumber, replaceUserRole, lpLaunchListener);
            return liveRoom;
        }
    }

    public static LiveRoom enterRoom(Context context,
                                     long roomId,
                                     int group,
                                     String userNumber,
                                     String userName,
                                     LPConstants.LPUserType userType,
                                     String userAvatar,
                                     String sign,
                                     LPLaunchListener lpLaunchListener) {
        // Passes empty replace values, so no replacement user is requested.
        return enterRoom(context, roomId, group, userNumber, userName, userType, userAvatar, sign, "", "", lpLaunchListener);
    }

    public static LiveRoom enterRoom(Context context,
                                     long roomId,
                                     IUserModel userInfo,
                                     String sign,
                                     LPLaunchListener lpLaunchListener) {
        // Reads group, number, name, type and avatar from the model; a null userInfo throws
        // NullPointerException here.
        return enterRoom(context, roomId, userInfo.getGroup(), userInfo.getNumber(), userInfo.getName(), userInfo.getType(), userInfo.getAvatar(), sign, lpLaunchListener);
    }

    /**
     * Only userName is checked here; wodeleUrl goes to enterRoomByCode as given.
     */
    public static LiveRoom enterRoom(Context context, String wodeleUrl, String userName, LPLaunchListener lpLaunchListener) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        LiveRoomImpl liveRoom = new LiveRoomImpl(context.getApplicationContext());
        if (TextUtils.isEmpty(userName)) {
            if (lpLaunchListener != null) {
                lpLaunchListener.onLaunchError(new LPError(-6, "userName == null"));
            }
            return liveRoom;
        }
        if (null != lpRoomStatusListener) {
            liveRoom.setRoomStatusListener(lpRoomStatusListener);
        }
        liveRoom.enterRoomByCode(wodeleUrl, userName, lpLaunchListener);
        return liveRoom;
    }

    /**
     * Like the previous overload but passes user type and sign as well; a null context fails at
     * getApplicationContext with NullPointerException.
     */
    public static LiveRoom enterRoom(Context context, String wodeleUrl, String userName, LPConstants.LPUserType userType, String sign, LPLaunchListener lpLaunchListener) {
        LiveRoomImpl liveRoom = new LiveRoomImpl(context.getApplicationContext());
        if (TextUtils.isEmpty(userName)) {
            if (lpLaunchListener != null) {
                lpLaunchListener.onLaunchError(new LPError(-6, "userName == null"));
            }
            return liveRoom;
        }
        if (null != lpRoomStatusListener) {
            liveRoom.setRoomStatusListener(lpRoomStatusListener);
        }
        liveRoom.enterRoomByCodeAsUser(wodeleUrl, userName, userType, sign, lpLaunchListener);
        return liveRoom;
    }
}
