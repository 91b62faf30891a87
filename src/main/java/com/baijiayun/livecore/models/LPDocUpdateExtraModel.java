/*
 * Uses the same scroll_top, page and step keys as LPDocExtraModel, without visible.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPDocUpdateExtraModel extends LPDataModel {
    @SerializedName("scroll_top")
    public String scrollTop;
    @SerializedName("page")
    public int page;
    @SerializedName("step")
    public int step;
}
