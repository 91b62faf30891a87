/*
 * Holds a single int timeout, 0 when the message omits it.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPRoomRollCallModel extends LPResRoomModel {
    @SerializedName("timeout")
    public int timeout;
}
