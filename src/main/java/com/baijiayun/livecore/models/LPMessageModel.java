package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.google.gson.annotations.SerializedName;

public class LPMessageModel extends LPDataModel implements IMessageModel {
    @SerializedName("id")
    public boolean id;
    @SerializedName("private_chat")
    public boolean privateChat;
    public boolean isPrivateChat() {
        return privateChat;
    }
    public boolean getId() {
        return id;
    }
}
