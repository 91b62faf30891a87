/*
 * Identifies the chat message being revoked by its id.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPMessageRevoke extends LPDataModel {
    @SerializedName("message_id")
    public String messageId;
}
