/*
 * Gson-mapped reply listing cloud files. The getter returns the parsed list itself, which is null
 * when the reply has no cloud_files key.
 */
package com.baijiayun.livecore.models.file.cloudfile;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPResCloudFileAllModel extends LPDataModel {
    @SerializedName("cloud_files")
    public List<LPCloudFileModel> cloudFiles;
    public List<LPCloudFileModel> getCloudFiles() {
        return cloudFiles;
    }
}
