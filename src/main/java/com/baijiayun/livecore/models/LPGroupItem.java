package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IUserModel;
import com.google.gson.annotations.SerializedName;
import java.util.Collection;

public class LPGroupItem extends LPDataModel {
    @SerializedName("user_model_list")
    public Collection<? extends IUserModel> userModelList;
    @SerializedName("id")
    public int id;
    @SerializedName("group_item_model")
    public String groupItemModel;
    @SerializedName("count")
    public int count;
    @SerializedName("is_curr")
    public boolean isCurr;
}
