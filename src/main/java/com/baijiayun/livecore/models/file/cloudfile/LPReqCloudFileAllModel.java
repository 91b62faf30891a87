/*
 * Gson-mapped request for the cloud files of a room. The constructor fixes the room token, room id
 * and user number. The search key and parent finder id are optional, are set afterwards through
 * setters, and stay null if never set.
 */
package com.baijiayun.livecore.models.file.cloudfile;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPReqCloudFileAllModel extends LPDataModel {

    public LPReqCloudFileAllModel() {
    }

    /**
     * Takes the room token, room id and user number in that order. All three are strings, so
     * mixing them up still compiles.
     */
    public LPReqCloudFileAllModel(String roomToken, String roomId, String userNumber) {
        this.roomToken = roomToken;
        this.roomId = roomId;
        this.userNumber = userNumber;
    }

    @SerializedName("room_token")
    public String roomToken;
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("search_key")
    public String searchKey;
    @SerializedName("parent_finder_id")
    public String parentFinderId;
    public String getRoomToken() {
        return roomToken;
    }
    public String getRoomId() {
        return roomId;
    }
    public String getUserNumber() {
        return userNumber;
    }
    public String getSearchKey() {
        return searchKey;
    }
    public String getParentFinderId() {
        return parentFinderId;
    }
    public void setParentFinderId(String parentFinderId) {
        this.parentFinderId = parentFinderId;
    }
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
    public static class reqDirData {
    }
}
