/*
 * Gson-mapped snapshot of a homework user. It is built either by Gson or by copying an IUserModel
 * through copyData.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPConstants.LPUserType;
import com.google.gson.annotations.SerializedName;

public class LPUploadHomeworkUserModel extends LPDataModel {

    public LPUploadHomeworkUserModel() {
    }

    public LPUploadHomeworkUserModel(String userNumber, String userName, LPConstants.LPUserType userType) {
        this.userNumber = userNumber;
        this.userName = userName;
        this.userType = userType;
    }

    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_type")
    public LPConstants.LPUserType userType;
    /**
     * Set only by deserialization; neither constructor nor copyData fills it, so a copied user has
     * a null number here.
     */
    @SerializedName("number")
    public String number;
    /**
     * Copies the user's number, name and type into a new model, so later changes to the source
     * user are not reflected. A null user throws NullPointerException.
     */
    public static LPUploadHomeworkUserModel copyData(com.baijiayun.livecore.models.imodels.IUserModel user) {
        return new LPUploadHomeworkUserModel(user.getNumber(), user.getName(), user.getType());
    }
    public String getUserNumber() {
        return userNumber;
    }
    public String getUserName() {
        return userName;
    }
    public LPConstants.LPUserType getUserType() {
        return userType;
    }
    public String getNumber() {
        return number;
    }
}
