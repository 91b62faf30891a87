/*
 * Appends an OSS image-processing query to image URLs, so that the server returns a resized or
 * circle-cropped copy. Both public builders pass an action string to one shared append step.
 */
package com.baijiayun.livecore.ppt.util;

import android.text.TextUtils;

/**
 * 阿里云 OSS 图片处理参数（x-oss-process）拼接
 */
public class AliCloudImageUtil {
    private static final String PROCESS = "x-oss-process=image";

    /**
     * @param mode 缩放模式，如 m_lfit、m_mfit
     */
    public static String getScaledUrl(String url, String mode, int width, int height) {
        return append(url, "/resize," + mode + ",w_" + width + ",h_" + height);
    }

    /**
     * 头像裁成 size 见方的圆形
     */
    public static String getRoundedAvatarUrl(String url, int size) {
        return append(url, "/resize,m_fill,w_" + size + ",h_" + size + "/circle,r_" + size / 2 + "/format,png");
    }

    private static String append(String url, String action) {
        // Empty URLs, non-http URLs and URLs that already carry the parameter come back unchanged,
        // so the query is never added twice.
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || url.contains(PROCESS)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + PROCESS + action;
    }
}
