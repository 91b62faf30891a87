/*
 * Gson-mapped study room re-entry info holding a single code string.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPStudyReEnterInfo extends LPDataModel {
    @SerializedName("code")
    public String code;
}
