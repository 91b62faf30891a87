/*
 * Base of the room messages here: adds user_id and message_type to LPDataModel, and getMessageType
 * returns the latter unchanged.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPResRoomModel extends LPDataModel {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("message_type")
    public String messageType;
    public String getMessageType() {
        return messageType;
    }
}
