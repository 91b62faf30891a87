/*
 * Gson-mapped generic reply with an error number and a message; data stays a raw JsonElement for
 * the caller to parse.
 */
package com.baijiayun.livecore.models;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class LPShortResult extends LPDataModel {
    @SerializedName("err_no")
    public int errNo;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public JsonElement data;
}
