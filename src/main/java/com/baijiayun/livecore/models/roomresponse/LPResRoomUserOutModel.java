/*
 * Gson model with the sender's user id, which getSenderUserId returns unchanged.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomUserOutModel extends LPResRoomModel {
    @SerializedName("sender_user_id")
    public String senderUserId;
    public String getSenderUserId() {
        return senderUserId;
    }
}
