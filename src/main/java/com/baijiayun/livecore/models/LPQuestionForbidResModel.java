/*
 * Question-forbid state, which is false when the forbid key is absent.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPQuestionForbidResModel extends LPDataModel {
    @SerializedName("forbid")
    public boolean forbid;
}
