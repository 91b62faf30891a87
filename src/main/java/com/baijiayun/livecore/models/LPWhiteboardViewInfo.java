/*
 * Gson-mapped whiteboard view description: the view size and offset, plus document, page and
 * drawing flags.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPWhiteboardViewInfo extends LPDataModel {
    /**
     * The only constructor sets just the view size and offsets. The document id, page indexes and
     * flags stay null, zero or false until they are assigned directly.
     */
    public LPWhiteboardViewInfo(int viewWidth, int viewHeight, int offsetWidth, int offsetHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.offsetWidth = offsetWidth;
        this.offsetHeight = offsetHeight;
    }

    @SerializedName("dash_type")
    public int dashType;
    @SerializedName("is_end")
    public int isEnd;
    @SerializedName("has_append")
    public int hasAppend;
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("page_index_of_doc_list")
    public int pageIndexOfDocList;
    @SerializedName("page_of_current_doc")
    public int pageOfCurrentDoc;
    @SerializedName("use_relative_page")
    public boolean useRelativePage;
    @SerializedName("view_width")
    public int viewWidth;
    @SerializedName("view_height")
    public int viewHeight;
    @SerializedName("offset_width")
    public int offsetWidth;
    @SerializedName("offset_height")
    public int offsetHeight;
}
