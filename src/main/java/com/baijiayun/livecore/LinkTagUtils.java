/*
 * Static helpers that build and parse stream names and media URLs. Stream ids join role, user name
 * and a padded count; RTMP URLs use the fixed port and app name below. extractStreamName and
 * getCdnTag read a name or host back out of a URL string and give an empty string rather than
 * throwing on bad input.
 */
package com.baijiayun.livecore;

import android.annotation.SuppressLint;
import android.text.TextUtils;

@SuppressLint("DefaultLocale")
public class LinkTagUtils {

    public static final String rtmpAppName = "mgclient";
    public static final int rtmpPort = 1935; //rtmp的端口

    public static String extractStreamName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int start = 0;

        try {
            if (url.contains("pull")) {
                start = url.indexOf("pull");
            }
            if (url.contains("push")) {
                start = url.indexOf("push");
            }
            start += 4;

            int end = url.indexOf("-");
            return url.substring(start, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The count is padded to three digits and followed by a literal 1. Example: role "s", username
     * "bob", count 7 gives "s-bob0071"; a count over 999 simply adds digits.
     */
    public static String buildStreamId(String role, String username, int count) {
        return String.format("%s-%s%03d%d",
                role, username, count, 1);
    }

    public static String buildRtmpUrl(String host, String vhost) {
        return String.format("rtmp://%s:%d/%s/%s",
                host, rtmpPort, rtmpAppName, vhost);
    }

    public static String buildRtmpPublishUrl(String host, String vhost) {
        return String.format("rtmp://%s:%d/%s/%s",
                host, rtmpPort, rtmpAppName, vhost);
    }

    public static String buildRtpUrl(String host, int port) {
        return String.format("rtp://%s:%d",
                host, port);
    }

    /**
     * The CDN a TCP stream comes from, told by the host of its server address: for example
     * "rtmp://cdn-a.example:1935/mgclient/s-bob0071" gives "cdn-a.example". Empty for no address.
     */
    public static String getCdnTag(String ls) {
        if (TextUtils.isEmpty(ls)) {
            return "";
        }
        String host = ls.contains("://") ? ls.substring(ls.indexOf("://") + 3) : ls;
        int end = host.length();
        // Cuts at whichever of ':', '/' or '?' comes first, dropping port, path and query; an
        // address without "://" is treated as starting with the host.
        for (char c : new char[]{':', '/', '?'}) {
            int i = host.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return host.substring(0, end);
    }
}
