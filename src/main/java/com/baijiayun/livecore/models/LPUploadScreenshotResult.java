/*
 * Gson-mapped screenshot upload reply holding an error number and a message.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPUploadScreenshotResult extends LPDataModel {
    @SerializedName("err_no")
    public int errNo;
    @SerializedName("message")
    public String message;
}
