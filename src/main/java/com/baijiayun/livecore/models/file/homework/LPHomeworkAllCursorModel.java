/*
 * Gson-mapped paging cursor for homework lists. It pairs a homework id with a user type and
 * travels inside LPReqHomeworkAllModel as its cursor.
 */
package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livecore.context.LPConstants;

import com.google.gson.annotations.SerializedName;

import com.baijiayun.livecore.models.LPDataModel;

public class LPHomeworkAllCursorModel extends LPDataModel {
    @SerializedName("homework_id")
    public String homeworkId;
    @SerializedName("user_type")
    public LPConstants.LPUserType userType;

    public LPHomeworkAllCursorModel() {
    }

    public LPHomeworkAllCursorModel(String homeworkId, LPConstants.LPUserType userType) {
        this.homeworkId = homeworkId;
        this.userType = userType;
    }

}
