/*
 * Lazily builds one shared whitelist of key-value pairs, seeded with a single wildcard entry, and
 * returns that same mutable list to every caller.
 */
package com.baijiayun.livecore.utils;

import com.baijiayun.livecore.models.LPKVModel;

import java.util.ArrayList;
import java.util.List;

public class LPBroadcastWhiteListUtil {

    private static ArrayList<LPKVModel> list;

    public synchronized static  List<LPKVModel> getList() {
        if (list == null) {
            list = new ArrayList<>();
            list.add(new LPKVModel("custom_webpage", "*"));
        }
        return list;
    }
}
