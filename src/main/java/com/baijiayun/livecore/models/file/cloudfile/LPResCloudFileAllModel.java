package com.baijiayun.livecore.models.file.cloudfile;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPResCloudFileAllModel extends LPDataModel {
    @SerializedName("cloud_files")
    public List<Object> cloudFiles;
    public List<Object> getCloudFiles() {
        return cloudFiles;
    }
}
