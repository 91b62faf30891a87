/*
 * Gson-mapped state sent when an animated PPT page change ends. It holds the document, page and
 * step, the slide width and height, and whether earlier or later steps and pages exist. Every flag
 * reads false and every number reads 0 when the JSON leaves it out.
 */
package com.baijiayun.livecore.models.animppt;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPAnimPPTPageChangeEndModel extends LPDataModel {
    @SerializedName("use_relative_page")
    public boolean useRelativePage;
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("page")
    public int page;
    @SerializedName("has_prev_step")
    public boolean hasPrevStep;
    @SerializedName("has_next_step")
    public boolean hasNextStep;
    @SerializedName("has_prev_page")
    public boolean hasPrevPage;
    @SerializedName("has_next_page")
    public boolean hasNextPage;
    @SerializedName("is_step_change")
    public boolean isStepChange;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("step")
    public int step;
}
