/*
 * Describes one document in the room: ids, name, extension, cloud and homework flags, size,
 * remarks and page layout, filled by Gson or built in code. getImgModel builds a single-page
 * picture entry. buildCloudFile and buildHomework set flags on an existing model and return it, so
 * calls can be chained. LPDocPageInfoModel carries the page size, count and addresses and extends
 * the empty PageInfoModel.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

public class LPDocumentModel extends LPDataModel {
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("page_info_model")
    public LPDocPageInfoModel pageInfoModel;
    @SerializedName("id")
    public String id;
    @SerializedName("extra_model")
    public LPDocExtraModel extraModel;
    @SerializedName("number")
    public String number;
    @SerializedName("ext")
    public String ext;
    @SerializedName("name")
    public String name;
    @SerializedName("is_homework")
    public boolean isHomework;
    @SerializedName("homework_id")
    public String homeworkId;
    @SerializedName("is_cloud")
    public boolean isCloud;
    @SerializedName("bind_source")
    public int bindSource;
    @SerializedName("size")
    public long size;
    @SerializedName("remark_info")
    public Map<String,String> remarkInfo;
    @SerializedName("ppt_url")
    public String pptUrl;
    @SerializedName("is_enable_record")
    public int isEnableRecord;
    @SerializedName("finder_path")
    public String finderPath;
    @SerializedName("last_modified")
    public int lastModified;
    @SerializedName("page_list")
    public PageListItem[] pageList;
    public String getDocId() {
        return docId;
    }
    /** A one-page picture document (LPDocListViewModel.addPictureDocument adds one). */
    public static LPDocumentModel getImgModel(String docId, String docExt, String docName, int docWidth, int docHeight, String docURLPres) {
        // The id goes into number, not docId, so getDocId() returns null for a model built here
        // unless docId is set later.
        LPDocumentModel docModel = new LPDocumentModel();
        docModel.number = docId;
        docModel.ext = docExt;
        docModel.name = docName;
        LPDocPageInfoModel pageInfoModel = new LPDocPageInfoModel();
        pageInfoModel.width = docWidth;
        pageInfoModel.height = docHeight;
        // A picture always counts as one page. url and urlPrefix both get docURLPres, and isDoc is
        // false.
        pageInfoModel.totalPages = 1;
        pageInfoModel.urlPrefix = docURLPres;
        pageInfoModel.isDoc = false;
        pageInfoModel.url = docURLPres;
        docModel.pageInfoModel = pageInfoModel;
        return docModel;
    }
    /**
     * Returns this so the calls chain, e.g.
     * getImgModel(...).buildCloudFile(true).buildHomework(true, id).
     */
    public LPDocumentModel buildCloudFile(boolean isCloud) {
        this.isCloud = isCloud;
        return this;
    }
    /**
     * Sets both fields together, and passing false with an id still stores the id.
     */
    public LPDocumentModel buildHomework(boolean isHomework, String homeworkId) {
        this.isHomework = isHomework;
        this.homeworkId = homeworkId;
        return this;
    }
    public static class LPDocPageInfoModel extends PageInfoModel {
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("total_pages")
        public int totalPages;
        @SerializedName("url_prefix")
        public String urlPrefix;
        /**
         * This is a boxed Boolean, so it is null when is_doc is absent, and unboxing it then
         * throws NullPointerException.
         */
        @SerializedName("is_doc")
        public Boolean isDoc;
        @SerializedName("url")
        public String url;
        @SerializedName("is_h5_doc")
        public boolean isH5Doc;
        /**
         * Gson fills it from a JSON array of ints, and it stays null when page_ids is absent.
         */
        @SerializedName("page_ids")
        public int[] pageIds;
    }
    public static class PageListItem {
        @SerializedName("url")
        public String url;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
    }
    /**
     * Declares nothing, so LPDocPageInfoModel supplies every page field.
     */
    public static class PageInfoModel {
    }
}
