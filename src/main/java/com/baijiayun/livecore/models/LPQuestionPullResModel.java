package com.baijiayun.livecore.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One page of question results: the entries plus has_more, which is false when the key is absent.
 */
public class LPQuestionPullResModel extends LPDataModel {
    @SerializedName("has_more")
    public boolean hasMore;
    @SerializedName("list")
    public List<LPQuestionPullResItem> list;
}
