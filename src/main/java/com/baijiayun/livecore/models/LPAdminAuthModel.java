/*
 * Gson model of seven boolean permission flags, each read from its snake_case key; any key absent
 * from the JSON leaves that flag false.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPAdminAuthModel extends LPDataModel {
    @SerializedName("document_control")
    public boolean documentControl;
    @SerializedName("document_upload")
    public boolean documentUpload;
    @SerializedName("painter")
    public boolean painter;
    @SerializedName("notice")
    public boolean notice;
    @SerializedName("forbid_and_kick")
    public boolean forbidAndKick;
    @SerializedName("class_start_end")
    public boolean classStartEnd;
    @SerializedName("cloud_record")
    public boolean cloudRecord;
}
