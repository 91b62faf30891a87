/*
 * Gson model of one document: name, URL, id, extension and number. Its pages come either as a
 * page_list array of sized URLs or as a page_info block with a URL prefix, page ids and a page
 * count.
 */
package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

/**
 * 文档信息
 */
public class LPDocumentModel extends LPDataModel {
    @SerializedName("name")
    public String name;
    @SerializedName("ppt_url")
    public String pptUrl;
    @SerializedName("id")
    public  String id;
    @SerializedName("ext")
    public String ext;
    @SerializedName("number")
    public String number;

    @SerializedName("page_list")
    public PageListItem[] pageList;

    public static class PageListItem {
        public String url;
        public int width;
        public int height;
    }

    @SerializedName("page_info")
    public LPDocPageInfoModel pageInfoModel;


    public static class LPDocPageInfoModel extends LPDataModel {
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("url")
        public String url;
        @SerializedName("url_prefix")
        public String urlPrefix;
        @SerializedName("is_doc")
        public Boolean isDoc;
        @SerializedName("page_ids")
        public int[] pageIds;
        @SerializedName("total_pages")
        public int totalPages;
    }

    /**
     * Two documents are equal when their number strings match, whatever their other fields hold;
     * the argument's number must be non-null, or this throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof LPDocumentModel && ((LPDocumentModel)obj).number.equals(number);
    }
}
