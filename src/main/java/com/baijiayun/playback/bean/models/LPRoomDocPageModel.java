/*
 * Names the document by its string id and the new page by its integer id.
 */
package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

/**
 * A page added to a document (page_add).
 */
public class LPRoomDocPageModel extends LPDataModel {
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("page_id")
    public int pageId;
}
