/*
 * Gson model with a doc id and an LPDocUpdateExtraModel read from the doc_update_extra_model key.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPDocUpdateExtraModel;
import com.google.gson.annotations.SerializedName;

public class LPResRoomDocUpdateModel extends LPResRoomModel {
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("doc_update_extra_model")
    public LPDocUpdateExtraModel docUpdateExtraModel;
    /**
     * Standalone nested model of scroll_top as a string plus int page and step; Gson builds it
     * only where a field of this exact type is declared.
     */
    public static class DocUpdateExtraModel {
        @SerializedName("scroll_top")
        public String scrollTop;
        @SerializedName("page")
        public int page;
        @SerializedName("step")
        public int step;
    }
}
