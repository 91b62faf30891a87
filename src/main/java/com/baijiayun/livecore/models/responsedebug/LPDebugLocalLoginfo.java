package com.baijiayun.livecore.models.responsedebug;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPDebugLocalLoginfo extends LPDataModel {
    @SerializedName("time_and_info")
    public TimeAndInfo timeAndInfo;
    public static class TimeAndInfo {
        public void put(String p0, String p1) {
            
        }
    }
}
