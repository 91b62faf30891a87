package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPGroupItem extends LPDataModel {
    @SerializedName("user_model_list")
    public List<Object> userModelList;
    @SerializedName("id")
    public int id;
    @SerializedName("group_item_model")
    public String groupItemModel;
    @SerializedName("count")
    public int count;
    @SerializedName("is_curr")
    public boolean isCurr;
}
