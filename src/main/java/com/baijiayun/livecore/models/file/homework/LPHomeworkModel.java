package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livecore.models.LPDataModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.google.gson.annotations.SerializedName;

public class LPHomeworkModel extends LPDataModel {
    @SerializedName("user_model")
    public LPUserModel userModel;
    @SerializedName("homework_id")
    public String homeworkId;
    @SerializedName("bind_source")
    public int bindSource;
    @SerializedName("last_modified_time")
    public long lastModifiedTime;
    public LPUserModel getUserModel() {
        return userModel;
    }
    public String getHomeworkId() {
        return homeworkId;
    }
    public int getBindSource() {
        return bindSource;
    }
    public long getLastModifiedTime() {
        return lastModifiedTime;
    }
}
