/*
 * Gson-mapped web page state with a url and an int status.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPWebPageInfoModel extends LPDataModel {
    @SerializedName("status")
    public int status;
    @SerializedName("url")
    public String url;
    /**
     * Only status 1 counts as open; 0 and every other value read as closed.
     */
    public boolean isOpenStatus() {
        return status == 1;
    }
}
