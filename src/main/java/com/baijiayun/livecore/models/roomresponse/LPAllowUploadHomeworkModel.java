/*
 * Carries one is_allow flag on top of LPResRoomModel. The no-argument constructor leaves the flag
 * false until Gson fills it. The other constructor sets it directly.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPAllowUploadHomeworkModel extends LPResRoomModel {
    @SerializedName("is_allow")
    public boolean isAllow;

    public LPAllowUploadHomeworkModel() {
    }

    public LPAllowUploadHomeworkModel(boolean isAllow) {
        this.isAllow = isAllow;
    }
    public boolean isAllow() {
        return isAllow;
    }
}
