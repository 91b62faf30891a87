/*
 * Gson-mapped entry in the cloud file tree, which may be a file or a directory. It implements
 * IFileModel, so it can be handled alongside homework files. An entry links to folders through
 * finderId and parentFinderId. Only the search key and the parent finder id have setters, so a
 * caller can change them after parsing.
 */
package com.baijiayun.livecore.models.file.cloudfile;

import com.baijiayun.livecore.models.LPDataModel;
import com.baijiayun.livecore.models.file.IFileModel;
import com.google.gson.annotations.SerializedName;

public class LPCloudFileModel extends LPDataModel implements IFileModel {
    @SerializedName("file_id")
    public String fileId;
    /**
     * The JSON key is f_ext here, while LPHomeworkModel reads the key fext.
     */
    @SerializedName("f_ext")
    public String fExt;
    @SerializedName("name")
    public String name;
    @SerializedName("size")
    public int size;
    @SerializedName("finder_id")
    public String finderId;
    @SerializedName("directory")
    public boolean directory;
    @SerializedName("parent_finder_id")
    public String parentFinderId;
    @SerializedName("search_key")
    public String searchKey;
    @SerializedName("file_type")
    public com.baijiayun.livecore.context.LPConstants.LPFileType fileType;
    @SerializedName("create_time")
    public long createTime;
    public com.baijiayun.livecore.context.LPConstants.LPFileType getFileType() {
        return fileType;
    }
    public long getCreateTime() {
        return createTime;
    }
    public String getSearchKey() {
        return searchKey;
    }
    public String getFileId() {
        return fileId;
    }
    /**
     * Meets IFileModel's getFExt by returning the f_ext value.
     */
    public String getFExt() {
        return fExt;
    }
    public String getName() {
        return name;
    }
    public int getSize() {
        return size;
    }
    public String getFinderId() {
        return finderId;
    }
    public boolean isDirectory() {
        return directory;
    }
    public String getParentFinderId() {
        return parentFinderId;
    }
    /**
     * Changes only this entry; no other model is updated.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
    public void setParentFinderId(String parentFinderId) {
        this.parentFinderId = parentFinderId;
    }
}
