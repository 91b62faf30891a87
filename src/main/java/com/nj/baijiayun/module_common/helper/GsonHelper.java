/*
 * Hands back the single Gson held by GsonUtil, so both lookups return the same object.
 */
package com.nj.baijiayun.module_common.helper;

import com.google.gson.Gson;
import com.nj.baijiayun.module_common.util.GsonUtil;

/**
 * The app's one Gson (GsonUtil's).
 */
public class GsonHelper {

    public static Gson get() {
        return GsonUtil.getGson();
    }
}
