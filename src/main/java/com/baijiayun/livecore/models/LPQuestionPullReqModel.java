/*
 * Request for a page of questions: the page number, items per page, status and number filters, and
 * an int isSelf flag.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPQuestionPullReqModel extends LPDataModel {
    @SerializedName("page")
    public int page;
    @SerializedName("count_per_page")
    public int countPerPage;
    @SerializedName("status")
    public String status;
    @SerializedName("number")
    public String number;
    @SerializedName("is_self")
    public int isSelf;
}
