/*
 * Gson-mapped holder for a random pick, with the candidate names and the user who was selected.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPRandomSelectValueModel extends LPDataModel {
    @SerializedName("name_list")
    public String[] nameList;
    @SerializedName("select_user")
    public LPUserModel selectUser;
}
