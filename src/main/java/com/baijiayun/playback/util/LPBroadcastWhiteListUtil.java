/*
 * Builds a list of three key-value entries, each paired with "*", on the first call and returns
 * that same list to every caller after that. The method is synchronized on the class, so
 * concurrent first calls build it only once.
 */
package com.baijiayun.playback.util;

import com.baijiayun.playback.bean.models.LPKVModel;

import java.util.ArrayList;
import java.util.List;

public class LPBroadcastWhiteListUtil {
    private static ArrayList<LPKVModel> list;

    synchronized public static List<LPKVModel> getList() {
        if (list == null) {
            list = new ArrayList<>();
            list.add(new LPKVModel("exam", "*"));
            list.add(new LPKVModel("send_prize", "*"));
            list.add(new LPKVModel("gsx_course_recommend", "*"));
        }
        return list;
    }
}
