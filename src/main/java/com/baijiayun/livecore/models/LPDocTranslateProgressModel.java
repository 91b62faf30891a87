/*
 * Reports document conversion progress or an error. Gson uses the no-arg constructor, while the
 * two-argument one builds an error report in code.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPDocTranslateProgressModel extends LPDataModel {
    @SerializedName("progress")
    public int progress;
    @SerializedName("fid")
    public String fid;
    @SerializedName("error_type")
    public int errorType;
    @SerializedName("err_msg")
    public String errMsg;

    public LPDocTranslateProgressModel() {
    }

    /**
     * Only the error fields are set, so progress stays 0 and fid stays null.
     */
    public LPDocTranslateProgressModel(int errorType, String errMsg) {
        this.errorType = errorType;
        this.errMsg = errMsg;
    }
}
