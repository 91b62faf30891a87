/*
 * Holds a total and per-type counts; Gson can use the empty constructor, and the other constructor
 * stores the given map itself, not a copy.
 */
package com.baijiayun.livecore.models;

import java.util.Map;
import com.google.gson.annotations.SerializedName;

public class LPAwardUserInfo extends LPDataModel {
    @SerializedName("count")
    public int count;
    @SerializedName("type_count")
    public Map<String, Integer> typeCount;

    public LPAwardUserInfo() {
    }

    public LPAwardUserInfo(int count, Map<String, Integer> typeCount) {
        this.count = count;
        this.typeCount = typeCount;
    }
}
