package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPRemarkInfoModel extends LPResRoomModel {
    public static class LPRemarkModel {
        @SerializedName("page")
        public String page;
        @SerializedName("remark")
        public String remark;
    }
}
