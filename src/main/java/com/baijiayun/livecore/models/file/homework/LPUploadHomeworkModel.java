/*
 * Describes one uploaded homework file as Gson maps it from snake_case JSON keys. Getters read the
 * values, and one setter changes the upload source.
 */
package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPUploadHomeworkModel extends LPDataModel {
    @SerializedName("file_id")
    public String fileId;
    @SerializedName("homework_id")
    public String homeworkId;
    @SerializedName("f_ext")
    public String fExt;
    @SerializedName("name")
    public String name;
    /**
     * Stored as an int, so it reads 0 when the size key is absent.
     */
    @SerializedName("size")
    public int size;
    @SerializedName("can_preview")
    public boolean canPreview;
    /**
     * The Java name does not match the JSON key. Gson reads and writes this field as bind_source,
     * so searching payloads for uploadSource finds nothing.
     */
    @SerializedName("bind_source")
    public int uploadSource;
    public void setUploadSource(int uploadSource) {
        this.uploadSource = uploadSource;
    }
    public boolean isCanPreview() {
        return canPreview;
    }
    public String getFileId() {
        return fileId;
    }
    public String getHomeworkId() {
        return homeworkId;
    }
    public String getFExt() {
        return fExt;
    }
    public String getName() {
        return name;
    }
    public int getSize() {
        return size;
    }
}
