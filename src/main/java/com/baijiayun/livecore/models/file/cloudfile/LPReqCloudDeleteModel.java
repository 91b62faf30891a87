/*
 * Gson-mapped request to delete one cloud file, carrying the file id plus the token, user number
 * and room id sent with it.
 */
package com.baijiayun.livecore.models.file.cloudfile;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPReqCloudDeleteModel extends LPDataModel {

    public LPReqCloudDeleteModel() {
    }

    /**
     * Arguments come in the order file id, token, user number, room id, which differs from the
     * field order. All four are strings, so swapped arguments still compile but send wrong values.
     */
    public LPReqCloudDeleteModel(String fileId, String token, String userNumber, String roomId) {
        this.fileId = fileId;
        this.token = token;
        this.userNumber = userNumber;
        this.roomId = roomId;
    }

    @SerializedName("token")
    public String token;
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("file_id")
    public String fileId;
    public String getToken() {
        return token;
    }
    public String getRoomId() {
        return roomId;
    }
    public String getUserNumber() {
        return userNumber;
    }
    public String getFileId() {
        return fileId;
    }
}
