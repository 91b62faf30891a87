package com.baijiayun.livecore.models.responsedebug;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPRoomDebugDataLinkInfoModel extends LPDataModel {
    @SerializedName("link_info")
    public LinkInfo linkInfo;
    @SerializedName("command_type")
    public String commandType;
    public static class LinkInfo {
        public void add(LPLinkInfoModel p0) {
            
        }
    }
}
