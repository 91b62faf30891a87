/*
 * Holds the quiz download address read from download_url.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPQuizUrlModel extends LPDataModel {
    @SerializedName("download_url")
    public String downloadUrl;
}
