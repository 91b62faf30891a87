/*
 * Gson model of a room document response: the full list, one doc, and the current doc id, page id
 * and page; step has no SerializedName, so it maps by its field name.
 */
package com.baijiayun.playback.bean.models.roomresponse;

import com.baijiayun.playback.bean.models.LPDocumentModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPResRoomDocListModel extends LPResRoomModel {
    @SerializedName("doc_list")
    public List<LPDocumentModel> docList;

    @SerializedName("doc_id")
    public String docId;

    @SerializedName("page_id")
    public int pageId;

    public int step;

    @SerializedName("page")
    public int page;

    @SerializedName("doc")
    public LPDocumentModel doc;
}
