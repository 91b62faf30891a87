package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPUploadingDocumentModel extends LPDataModel {
    @SerializedName("self")
    public LPUploadHomeworkUserModel self;
    @SerializedName("file_path")
    public String filePath;
    @SerializedName("anim_ppt")
    public boolean animPPT;
    public LPUploadHomeworkUserModel getSelf() {
        return self;
    }
    public String getFilePath() {
        return filePath;
    }
    public boolean isAnimPPT() {
        return animPPT;
    }
}
