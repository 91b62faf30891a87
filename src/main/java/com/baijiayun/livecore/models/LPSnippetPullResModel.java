/*
 * Gson-mapped snippet pull reply listing the users who took part, as LPUserModel objects.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPSnippetPullResModel extends LPDataModel {
    @SerializedName("user_participated_list")
    public List<LPUserModel> userParticipatedList;
}
