/*
 * Maps a list of remarks. Each remark pairs a page with remark text, and both are kept as strings.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPRemarkInfoModel extends LPResRoomModel {
    @SerializedName("remark")
    public List<LPRemarkModel> remark;
    public static class LPRemarkModel {
        @SerializedName("page")
        public String page;
        @SerializedName("remark")
        public String remark;
    }
}
