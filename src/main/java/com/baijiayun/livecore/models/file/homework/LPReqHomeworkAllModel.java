/*
 * Gson-mapped request for a page of homework: the requesting user, a cursor for where to continue,
 * how many items to return, and a search keyword.
 */
package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;

import com.google.gson.annotations.SerializedName;

import com.baijiayun.livecore.models.LPDataModel;

public class LPReqHomeworkAllModel extends LPDataModel {
    @SerializedName("user")
    public LPUploadHomeworkUserModel user;
    @SerializedName("cursor")
    public LPHomeworkAllCursorModel cursor;
    @SerializedName("count")
    public int count;
    @SerializedName("search_keyword")
    public String searchKeyword;

    public LPReqHomeworkAllModel() {
    }

    /**
     * Stores the user and cursor objects as given, without copying them.
     */
    public LPReqHomeworkAllModel(LPUploadHomeworkUserModel user, LPHomeworkAllCursorModel cursor, int count, String searchKeyword) {
        this.user = user;
        this.cursor = cursor;
        this.count = count;
        this.searchKeyword = searchKeyword;
    }

}
