/*
 * Gson-mapped snippet publish message carrying only its message type string.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPSnippetPublishModel extends LPDataModel {
    @SerializedName("message_type")
    public String messageType;
}
