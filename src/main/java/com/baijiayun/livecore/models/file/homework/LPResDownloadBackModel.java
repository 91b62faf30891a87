/*
 * Gson-mapped reply carrying a single download url string, with a plain getter for it.
 */
package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPResDownloadBackModel extends LPDataModel {
    @SerializedName("download_url")
    public String downloadUrl;
    public String getDownloadUrl() {
        return downloadUrl;
    }
}
