/*
 * Base for room messages: Gson fills messageType from message_type, which names the kind of
 * message each subclass carries.
 */
package com.baijiayun.playback.bean.models.roomresponse;

import com.baijiayun.playback.bean.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPResRoomModel extends LPDataModel {
    @SerializedName("message_type")
    public String messageType;

    public String getMessageType() {
        return messageType;
    }
}
