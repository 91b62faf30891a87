/*
 * Gson-mapped description of an uploaded document: its url, width, height, file id, extension,
 * name and size. Here the file id is an int, while LPUploadingDocumentModel keeps it as a string.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPUploadDocModel extends LPDataModel {
    @SerializedName("url")
    public String url;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("file_id")
    public int fileId;
    @SerializedName("fext")
    public String fext;
    @SerializedName("name")
    public String name;
    @SerializedName("size")
    public int size;
}
