/*
 * Maps time_and_info into a TreeMap, so entries iterate in String key order. For example, key "10"
 * sorts before "9".
 */
package com.baijiayun.livecore.models.responsedebug;

import java.util.TreeMap;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPDebugLocalLoginfo extends LPDataModel {
    @SerializedName("time_and_info")
    public TreeMap<String, String> timeAndInfo;
}
