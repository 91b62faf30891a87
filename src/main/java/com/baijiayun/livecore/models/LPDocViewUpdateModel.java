/*
 * An update to the document view, made of an action, the document id and the full list of element
 * placements under all.
 */
package com.baijiayun.livecore.models;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class LPDocViewUpdateModel extends LPDataModel {
    @SerializedName("action")
    public String action;
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("all")
    public List<LPDocViewElementModel> all;
}
