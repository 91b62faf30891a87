/*
 * Gson-mapped homework file that implements IFileModel. It holds the uploader, id, name,
 * extension, size, the preview and animation flags, the bind source and the last modified time.
 * copyValueFromUploadModel builds one from an LPUploadHomeworkModel by copying the fields the two
 * share.
 */
package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livecore.models.LPDataModel;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;
import com.baijiayun.livecore.models.file.IFileModel;
import com.google.gson.annotations.SerializedName;

public class LPHomeworkModel extends LPDataModel implements IFileModel {
    @SerializedName("user_model")
    public LPUploadHomeworkUserModel userModel;
    @SerializedName("file_id")
    public String fileId;
    @SerializedName("name")
    public String name;
    @SerializedName("fext")
    public String fext;
    @SerializedName("size")
    public int size;
    @SerializedName("is_anim")
    public boolean isAnim;
    @SerializedName("can_preview")
    public boolean canPreview;
    public String getFileId() {
        return fileId;
    }
    public String getName() {
        return name;
    }
    public String getFext() {
        return fext;
    }
    /**
     * Returns the same value as getFext; this spelling is the one IFileModel requires.
     */
    public String getFExt() {
        return fext;
    }
    public int getSize() {
        return size;
    }
    public boolean isAnim() {
        return isAnim;
    }
    public boolean isCanPreview() {
        return canPreview;
    }
    @SerializedName("homework_id")
    public String homeworkId;
    @SerializedName("bind_source")
    public int bindSource;
    @SerializedName("last_modified_time")
    public long lastModifiedTime;
    /**
     * Copies the id, homework id, name, extension, size and preview flag, and maps uploadSource
     * onto bindSource. userModel, isAnim and lastModifiedTime are not copied and stay null, false
     * and 0. A null uploadModel throws.
     */
    public static LPHomeworkModel copyValueFromUploadModel(LPUploadHomeworkModel uploadModel) {
        LPHomeworkModel model = new LPHomeworkModel();
        model.fileId = uploadModel.fileId;
        model.homeworkId = uploadModel.homeworkId;
        model.name = uploadModel.name;
        model.fext = uploadModel.fExt;
        model.size = uploadModel.size;
        model.canPreview = uploadModel.canPreview;
        model.bindSource = uploadModel.uploadSource;
        return model;
    }
    public LPUploadHomeworkUserModel getUserModel() {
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
