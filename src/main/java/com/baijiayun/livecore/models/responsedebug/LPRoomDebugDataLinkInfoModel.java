/*
 * Pairs command_type with a link_info list. Gson builds the list as a LinkedList because the
 * field's declared type is that concrete class.
 */
package com.baijiayun.livecore.models.responsedebug;

import java.util.LinkedList;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPRoomDebugDataLinkInfoModel extends LPDataModel {
    @SerializedName("link_info")
    public LinkedList<LPLinkInfoModel> linkInfo;
    @SerializedName("command_type")
    public String commandType;
}
