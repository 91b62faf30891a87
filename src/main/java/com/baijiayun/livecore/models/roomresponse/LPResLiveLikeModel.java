/*
 * Carries total_count as an int, which reads 0 when the key is absent.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResLiveLikeModel extends LPResRoomModel {
    @SerializedName("total_count")
    public int totalCount;
    public int getTotalCount() {
        return totalCount;
    }
}
