/*
 * Creates one default Gson when the class loads and shares it with every caller.
 */
package com.nj.baijiayun.module_common.util;

import com.google.gson.Gson;

/**
 * The app's one Gson.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
