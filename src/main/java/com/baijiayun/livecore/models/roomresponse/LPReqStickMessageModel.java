/*
 * Carries a message-sticking payload on top of LPResRoomModel: content text, a sticky flag and a
 * list of IMessageModel entries.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPReqStickMessageModel extends LPResRoomModel {
    @SerializedName("content")
    public String content;
    @SerializedName("sticky_list")
    public List<IMessageModel> stickyList;
    @SerializedName("sticky")
    public boolean sticky;
    public LPReqStickMessageModel() {
    }
    /**
     * Sets messageType, a field inherited from LPResRoomModel. It keeps the caller's stickyList
     * reference as is, so later changes to that list show through this model.
     */
    public LPReqStickMessageModel(String messageType, String content, List<IMessageModel> stickyList, boolean sticky) {
        this.messageType = messageType;
        this.content = content;
        this.stickyList = stickyList;
        this.sticky = sticky;
    }
}
