/*
 * Keeps a set of SDK and UI version tags and, each time a tag is added, writes their "|"-joined
 * form into the log helper's user agent after the system http agent. The static block registers
 * the core tag at class load, so the joined string is never empty afterwards. Because the set is a
 * HashSet, the order of tags in the joined string is unspecified and adding a duplicate tag
 * changes nothing.
 */
package com.baijiayun.livecore.utils;

import com.baijiayun.livecore.alilog.AliYunLogHelper;

import java.util.HashSet;
import java.util.Set;

public class LPSdkVersionUtils {

    public static final String MULTI_CLASS_UI = "BJLiveUI";
    public static final String SMALL_CLASS_UI = "BJLiveUISClass";
    public static final String LIVE_APP = "APP";

    private static final String LIVE_CORE = "BJLiveCore";
    private static final Set<String> uiSdkVersions = new HashSet<>();

    static {
        // BJLIVE SDK version
        setSdkVersion(LIVE_CORE.concat("2.5.2"));
    }

    public static String getSdkVersion() {
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        for (String uiVersion : uiSdkVersions) {
            stringBuilder.append(uiVersion);
            if (i != uiSdkVersions.size() - 1) {
                stringBuilder.append("|");
            }
            i++;
        }
        return stringBuilder.toString();
    }

    public static void setSdkVersion(String uiName) {
        uiSdkVersions.add(uiName);

        AliYunLogHelper.getInstance().setUserAgent(System.getProperty("http.agent") + "|" + LPSdkVersionUtils.getSdkVersion());
    }
}
