/*
 * pageId is a boxed Integer, so it is null rather than 0 when page_id is absent.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPRoomDocPageModel extends LPResRoomModel {
    @SerializedName("page_id")
    public Integer pageId;
    @SerializedName("doc_id")
    public String docId;
}
