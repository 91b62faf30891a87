/*
 * Tracks one document during upload: its local file path, the uploader, and flags for image,
 * homework, cloud file and animated PPT. The file path and uploader are fixed when the object is
 * built and have no setters. The file id, homework id, flags and status are filled in later
 * through setters.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPUploadingDocumentModel extends LPDataModel {
    /**
     * Filled only by the two-argument constructor or by deserialization; it stays null otherwise.
     */
    @SerializedName("self")
    public LPUploadHomeworkUserModel self;
    @SerializedName("file_path")
    public String filePath;
    @SerializedName("anim_ppt")
    public boolean animPPT;
    @SerializedName("file_id")
    public String fileId;
    @SerializedName("homework_id")
    public String homeworkId;
    @SerializedName("is_img")
    public boolean isImg;
    @SerializedName("is_homework")
    public boolean isHomework;
    @SerializedName("is_cloud_file")
    public boolean isCloudFile;
    /**
     * Holds 0 until setStatus is called or Gson fills it.
     */
    @SerializedName("status")
    public int status;

    public LPUploadingDocumentModel() {
    }

    public LPUploadingDocumentModel(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Takes a snapshot of the user through copyData, so later edits to that user are not reflected
     * in self; a null user throws.
     */
    public LPUploadingDocumentModel(String filePath, com.baijiayun.livecore.models.imodels.IUserModel user) {
        this.filePath = filePath;
        this.self = LPUploadHomeworkUserModel.copyData(user);
    }
    public String getFileId() {
        return fileId;
    }
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
    public String getHomeworkId() {
        return homeworkId;
    }
    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }
    public boolean isImg() {
        return isImg;
    }
    public void setImg(boolean img) {
        isImg = img;
    }
    public boolean isHomework() {
        return isHomework;
    }
    public void setHomework(boolean homework) {
        isHomework = homework;
    }
    public boolean isCloudFile() {
        return isCloudFile;
    }
    public void setCloudFile(boolean cloudFile) {
        isCloudFile = cloudFile;
    }
    public void setAnimPPT(boolean animPPT) {
        this.animPPT = animPPT;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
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
