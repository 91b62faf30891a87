/*
 * Stateless static helpers for the playback module, none calling another. They check Activity
 * lifecycle across Android API levels, turn any Throwable into an LPError, and escape characters
 * outside printable ASCII. They also build a user-agent string from device and package data, and
 * hash text to MD5 hex.
 */
package com.baijiayun.playback.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.playback.context.LPError;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okio.ByteString;

/**
 * Util collection
 */
public class PBUtils {

    /**
     * Returns true only on API 17 or later when the activity is destroyed. Below 17, isDestroyed
     * does not exist and false is returned.
     */
    @TargetApi(17)
    public static boolean assertNotDestroyed(Activity activity) {
        if (Build.VERSION.SDK_INT >= 17) {
            return activity.isDestroyed();
        }
        return false;
    }

    public static LPError convertException(Throwable throwable) {
        LPError error;

        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // A code of -1 or an absent response is reported as error -1 with a fixed connection
            // message. Otherwise the HTTP code and message are carried over unchanged.
            if(httpException.getCode() == -1 || httpException.getResponse()==null){
                error = new LPError(-1,"连接超时，请检查网络连接");
            }else{
                error = new LPError(httpException.getCode(), httpException.getMessage());
            }

            return error;
        }

        if (throwable instanceof LPError) {
            return (LPError) throwable;
        }

        return LPError.getNewError(throwable);
    }

    public static String encodeHeadInfo(String headInfo) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = headInfo.length(); i < length; i++) {
            char c = headInfo.charAt(i);
            if (c <= 31 || c >= 127) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String getUAString(Context context) {
        final StringBuffer ua = new StringBuffer();
        try {
            ua.append(Build.BRAND).append(Build.MODEL).append("-android-").append(Build.VERSION.RELEASE).append("|");
            // If this lookup fails, the device part appended above is still returned without the
            // package and player parts.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            ua.append(info.packageName).append(info.versionName);
            ua.append("|BJVideoPlayBack").append("2.0.5.4");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ua.toString();
    }

    /**
     * Unlike assertNotDestroyed, a finishing activity also counts as invalid here. A non-Activity
     * context is accepted as long as it is non-null.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return false;
                }
            } else if (activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * UTF-8 and MD5 are required on every Java platform, so the checked exceptions are rethrown as
     * AssertionError. The output is 32 lowercase hex characters.
     */
    public static String md5Hex(String data) {
        try {
            return ByteString.of(MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"))).hex();
        } catch (UnsupportedEncodingException|NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }
}
