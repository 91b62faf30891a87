package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPInteractionAwardModel extends LPDataModel {
    @SerializedName("message_type")
    public String messageType;
    @SerializedName("key")
    public String key;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("value")
    public String value;
    @SerializedName("options")
    public List<Object> options;
}
