/*
 * Describes one document image with its name, url, size, page count, url prefix, HTML address and
 * remark map, all read by Gson.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

public class LPDocumentImageModel extends LPDataModel {
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("url_prefix")
    public String urlPrefix;
    @SerializedName("ppt_html_url")
    public String pptHtmlUrl;
    @SerializedName("total_pages")
    public int totalPages;
    /**
     * This is a primitive boolean, so a missing is_doc reads as false rather than null.
     */
    @SerializedName("is_doc")
    public boolean isDoc;
    /**
     * Stays null when remark_info is absent.
     */
    @SerializedName("remark_info")
    public Map<String,String> remarkInfo;
}
