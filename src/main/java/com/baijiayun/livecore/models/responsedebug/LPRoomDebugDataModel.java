/*
 * Reads only command_type. Gson ignores extra keys by default, so any debug payload maps onto this
 * class.
 */
package com.baijiayun.livecore.models.responsedebug;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPRoomDebugDataModel extends LPDataModel {
    @SerializedName("command_type")
    public String commandType;
}
