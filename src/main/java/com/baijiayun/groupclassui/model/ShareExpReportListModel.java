package com.baijiayun.groupclassui.model;

import com.google.gson.annotations.SerializedName;

/**
 * The expression reports of a class that can be shared: one entry per user.
 */
public class ShareExpReportListModel {

    public static class ExpReportListItem {
        @SerializedName("user_name")
        public String userName;
        @SerializedName("user_number")
        public String userNumber;
        @SerializedName("exp_url")
        public String expUrl;
    }
}
