/*
 * Gson model of the current and accumulative user counts plus counts per group.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

public class LPResRoomUserCountModel extends LPResRoomModel {
    /**
     * Gson parses the JSON object's string keys into Integer keys, so a key "2" with value 5 maps
     * group 2 to 5.
     */
    @SerializedName("group_cnt")
    public Map<Integer,Integer> groupCnt;
    @SerializedName("user_count")
    public int userCount;
    @SerializedName("accumulative_user_count")
    public int accumulativeUserCount;
}
