/*
 * Gson-mapped chat login reply carrying its messages as LPMessageModel objects; the list is null
 * when the key is absent.
 */
package com.baijiayun.livecore.models.chatresponse;

import com.baijiayun.livecore.models.LPDataModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPResChatLoginModel extends LPDataModel {
    @SerializedName("message_list")
    public List<LPMessageModel> messageList;
}
