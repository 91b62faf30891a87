package com.baijiayun.livecore.models.responsedebug;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPResRoomDebugModel extends LPDataModel {
    @SerializedName("data")
    public LPDataModel data;
    @SerializedName("to")
    public String to;
    @SerializedName("from")
    public String from;
    public static class From {
    }
}
