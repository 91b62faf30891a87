/*
 * Gson model of an alert: its message type, the recipient strings from to, and the content.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPAttentionAlertModel extends LPDataModel {
    @SerializedName("message_type")
    public String messageType;
    @SerializedName("to")
    public List<String> to;
    @SerializedName("content")
    public String content;
}
