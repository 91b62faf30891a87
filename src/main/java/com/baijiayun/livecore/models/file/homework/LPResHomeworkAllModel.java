/*
 * A Gson-mapped page of homework results: the keyword it answers, the homework rows, whether more
 * pages follow and the total count. Callers read and replace the fields through the getters and
 * setters, and copy() gives a receiver its own list.
 */
package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPResHomeworkAllModel extends LPDataModel {
    @SerializedName("search_keyword")
    public String searchKeyword;
    @SerializedName("homework_model_list")
    public List<LPHomeworkModel> homeworkModelList = new java.util.ArrayList<>();
    @SerializedName("has_more")
    public boolean hasMore;
    @SerializedName("total_count")
    public int totalCount;
    /** A copy with its own list, so a receiver may change it without touching the held state. */
    public LPResHomeworkAllModel copy() {
        LPResHomeworkAllModel copy = new LPResHomeworkAllModel();
        copy.searchKeyword = searchKeyword;
        // A null list stays null. Otherwise a new ArrayList holds the same homework objects, so
        // adding or removing rows in the copy leaves this list as it is.
        copy.homeworkModelList = homeworkModelList == null ? null : new java.util.ArrayList<>(homeworkModelList);
        copy.hasMore = hasMore;
        copy.totalCount = totalCount;
        return copy;
    }

    public CharSequence getSearchKeyword() {
        return searchKeyword;
    }
    public List<LPHomeworkModel> getHomeworkModelList() {
        return homeworkModelList;
    }
    public boolean isHasMore() {
        return hasMore;
    }
    public void setHomeworkModelList(List<LPHomeworkModel> homeworkModelList) {
        this.homeworkModelList = homeworkModelList;
    }
    public int getTotalCount() {
        return totalCount;
    }
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
