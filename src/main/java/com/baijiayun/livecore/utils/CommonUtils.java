/*
 * Static, stateless helpers: resolving theme attributes, masking phone numbers, turning a user's
 * media states into an error, rewriting a courseware URL host, null-or-empty checks, foreground
 * and multi-window checks, detaching a view from its parent and opening a URL with a VIEW intent.
 * The only links between them are getEncodePhoneNumber calling isMobileNumber and isFocus calling
 * isAppForeground.
 */
package com.baijiayun.livecore.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baijiayun.livecore.R;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.models.LPUserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class CommonUtils {
    public static int getColorByAttributeId(Context context, int attrid) {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so an attribute pointing to a resource resolves to its final value;
        // a missing attribute leaves data at its initial 0.
        context.getTheme().resolveAttribute(attrid, value, true);
        return value.data;
    }

    public static String getEncodePhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        // Only 11-digit strings are changed, keeping the first three and last four digits, e.g.
        // "12345678901" becomes "123****8901". Other forms isMobileNumber accepts, such as 7
        // digits or hyphenated numbers, come back unchanged.
        return isMobileNumber(phoneNumber) ?
                phoneNumber.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2")
                : phoneNumber;
    }

    public static LPError getMediaState(Context context, LPUserModel lpUserModel, boolean video, boolean audio) {
        List<LPConstants.MediaState> mediaStateList = new ArrayList<>();
        if (video && audio) {
            mediaStateList.add(lpUserModel.videoState);
            mediaStateList.add(lpUserModel.audioState);
        } else if (audio) {
            mediaStateList.add(lpUserModel.audioState);
        } else if (video) {
            mediaStateList.add(lpUserModel.videoState);
        }
        // Precedence is Unavailable, then Occupied, then Backstage, whichever medium has the
        // state; e.g. video Occupied with audio Unavailable yields the Unavailable error. Both
        // flags false, or no listed state, returns null.
        if (mediaStateList.contains(LPConstants.MediaState.Unavailable)) {
            return LPError.getNewError(-55, context.getString(R.string.live_app_unavailable, lpUserModel.name));
        } else if (mediaStateList.contains(LPConstants.MediaState.Occupied)) {
            return LPError.getNewError(-56, context.getString(R.string.live_app_occupied, lpUserModel.name));
        } else if (mediaStateList.contains(LPConstants.MediaState.Backstage)) {
            return LPError.getNewError(-54, context.getString(R.string.live_app_backstage, lpUserModel.name));
        }
        return null;
    }

    public static LPError getMediaState(Context context, LPUserModel lpUserModel) {
        return getMediaState(context, lpUserModel, true, true);
    }

    public static int getResourceIdByAttributeId(Context context, int attrid) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attrid, value, true);
        // Same lookup as getColorByAttributeId but returns the resource id, which stays 0 if the
        // attribute is not found.
        return value.resourceId;
    }

    /**
     * 把课件url中的 www 域名换成 api 域名
     */
    public static String getTransFormUrl(String fileUrl) {
        if (fileUrl.contains("www.livevendor.example")) {
            // Only the first occurrence of the host is replaced; other URLs are returned
            // unchanged.
            return fileUrl.replaceFirst("www.livevendor.example", "api.livevendor.example");
        } else {
            return fileUrl;
        }
    }

    public static <V> boolean isEmptyList(List<V> list) {
        return list == null || list.size() == 0;
    }

    public static <V> boolean isEmptySet(Set<V> set) {
        return set == null || set.size() == 0;
    }

    public static boolean isFocus(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isInMultiWindowMode exists from API 24. An Activity sharing the screen counts as
            // unfocused even in the foreground; non-Activity contexts skip this check.
            if (android.os.Build.VERSION.SDK_INT >= 24 && activity.isInMultiWindowMode()) {
                return false;
            }
        }
        return isAppForeground(context);
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null || processes.size() == 0) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
            // Requires an exact match with the package name, so only the process named after the
            // package counts.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMobileNumber(String mobiles) {
        // Whole-string match of 11 digits; 7 or 8 digits; a 3- or 4-digit area code, hyphen and 7
        // or 8 digits, optionally followed by a hyphen and a 1–4 digit extension; or 7 or 8
        // digits, hyphen and extension.
        String telRegex = "((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)";
        return Pattern.compile(telRegex).matcher(mobiles).matches();
    }

    public static boolean isTeacherOrAssistant(LPConstants.LPUserType type) {
        return type == LPConstants.LPUserType.Teacher || type == LPConstants.LPUserType.Assistant;
    }

    public static void main(String[] args) {
        System.out.println(getEncodePhoneNumber("15800001234"));
        System.out.println(getEncodePhoneNumber("25800001234"));
        System.out.println(getEncodePhoneNumber("158000012345"));
    }

    public static void removeSelfFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent viewParent = view.getParent();
        // A view without a parent, or whose parent is not a ViewGroup, is left alone.
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(view);
        }
    }

    public static void startActivityByUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://") && !TextUtils.isEmpty(url)) {
                url = "http://" + url;
            }
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                context.startActivity(intent);
            } catch (Exception e) {
                AliYunLogHelper.getInstance().addErrorLog("action.VIEW error,url:"+url);
                e.printStackTrace();
            }
        }
    }
}
